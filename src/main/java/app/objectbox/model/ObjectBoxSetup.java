/*
 * Opens the app's ObjectBox database and publishes it in the static boxStore field. openStore
 * first describes nine entities and their properties, each with numeric ids and uids, on a model
 * builder, then serializes that description into a byte array. The bytes and the matching
 * entity-info objects go into a store builder, which receives the application context and a base
 * directory under the app's files directory. The store is then constructed from that builder.
 * openStore must run before any code reads boxStore.
 */
package app.objectbox.model;

import app.database.entityinfo.BookCheckedEntityInfo;
import app.database.entityinfo.BookEntityInfo;
import app.database.entityinfo.DailyStatisticEntityInfo;
import app.database.entityinfo.DictionaryProperties;
import app.database.entityinfo.LearningEntityInfo;
import app.database.entityinfo.PointHistoryEntityInfo;
import app.database.entityinfo.PurchasedWordProperties;
import app.database.entityinfo.SoundProperties;
import app.database.entityinfo.UserProperties;

import OooOO0.OooO00o.OooO0O0;
import OooOO0.OooO00o.OooO0o;
import OooOO0.OooO00o.OooOOO0.OooO00o;

import android.content.Context;

import app.objectbox.compat.BoxStore;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.util.Collections;

/**
 * Sets up and builds the ObjectBox store
 */
public class ObjectBoxSetup {

	/**
	 * Stays null until openStore completes, because it is assigned only as the last step. If any
	 * earlier step throws, it keeps whatever value it had before. A second call builds a new store
	 * and overwrites the reference.
	 */
	public static BoxStore boxStore;

	/**
	 * Takes any Context and uses its application context. Throws NullPointerException when that is
	 * null, and RuntimeException or IllegalStateException when the context methods fail or the
	 * files directory is unusable.
	 */
	@SuppressWarnings("ConstantConditions")
	public static void openStore(Context context) {
		// Holds only the finished serialized model, copied out of the builder's buffer. It is the
		// sole input to the store builder's constructor.
		byte[] model;
		{
			// Every entity below is created from this builder, and its buffer (OooO00o_4) later
			// receives the serialized model.
			OooO0o modelBuilder = new OooO0o();

			{
				// Last entity, index and relation ids of the model
				modelBuilder.OooO0OO_3 = 28;
				// The pair 28 and 9196038358490372215 equals the one DailyStatistic passes to
				// OooO0o0. 28 is the highest of the nine entity ids (16, 17, 20, 21, 22, 23, 24,
				// 25, 28), so a new entity needs a higher id and these two values raised with it.
				modelBuilder.OooO0Oo = 9196038358490372215L;
				// 82 and 3043815906391898587 are the index id and uid passed to OooO0OO for
				// DailyStatistic's "modified". That is the highest of the index ids used below,
				// which run from 57 to 82 with gaps.
				modelBuilder.OooO0o0 = 82;
				modelBuilder.OooO0o = 3043815906391898587L;
				modelBuilder.OooO0oO_2 = 0;
				modelBuilder.OooO0oo = 0L;
				{
					// Each entity block follows the same order. The entity is created with its
					// name, OooO0o0 gets the entity id and uid, and OooO0o gets the id and uid of
					// its highest-numbered property. Then OooO0Oo(1) is called, properties are
					// added, and entity.OooO0OO() ends the block before the next entity starts.
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("PurchasedWord");
					entity.OooO0o0(23, 6474834045390954539L);
					// 15 and 8070003388280965228 repeat the id and uid that "ladder" receives
					// below. Adding a property with a higher id means updating this pair to match.
					entity.OooO0o(15, 8070003388280965228L);
					entity.OooO0Oo(1);
					{
						// In every entity "id" uses type code 6, property id 1 and flag value 1.
						// Only the uids differ.
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 3920435783044349367L);
						property.OooO00o();
						// The other properties then get their own flag values. The ones that also
						// call OooO0OO carry 12, 44, 2048 or 2080 here.
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						// Property ids inside an entity need not be contiguous. PurchasedWord uses
						// 1 and then 9 through 15.
						property.OooO0O0(9, 4642278024041013508L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverId", 6);
						property.OooO0O0(10, 6036365685905037242L);
						property.OooO00o();
						property.OooO0o = 12;
						// The extra OooO0OO call gives this property an index id and uid. Across
						// all entities those index ids (57 to 82) are distinct and are not
						// assigned in declaration order.
						property.OooO0OO(71, 1554130805293844398L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("dictionaryId", 6);
						property.OooO0O0(11, 3142506663327212445L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(72, 5280832464312610920L);
					}
					{
						// Some properties skip both the OooO00o() call and the flag assignment:
						// "word" here, plus note, enPronunciation, usPronunciation, meaning, file,
						// userMeaning, machineId, category, title and content.
						OooO0o.OooO0O0 property = entity.OooO0oO("word", 23);
						property.OooO0O0(12, 2726820593160850031L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("purchasedAt", 6);
						property.OooO0O0(13, 4610770185521263464L);
						property.OooO00o();
						property.OooO0o = 2;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(14, 2791163384753544601L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(15, 8070003388280965228L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("DailyStatistic");
					// 28 is the highest entity id in the model, which is why the model-level last
					// entity pair repeats this id and uid.
					entity.OooO0o0(28, 9196038358490372215L);
					entity.OooO0o(10, 7874048027962717386L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 38161685555176682L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(2, 3362129944719597284L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						// "day" is the only property given flag value 2048 together with an index
						// call.
						OooO0o.OooO0O0 property = entity.OooO0oO("day", 9);
						property.OooO0O0(3, 8868676619911048519L);
						property.OooO00o();
						property.OooO0o = 2048;
						property.OooO0OO(81, 4248616345967909143L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("learnTime", 6);
						property.OooO0O0(4, 1229910298190499869L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("seen", 5);
						property.OooO0O0(5, 2099329387884381586L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("upgrade", 5);
						property.OooO0O0(6, 4130351377282605701L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("vocabulary", 6);
						property.OooO0O0(7, 3518188821276928296L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(8, 1537577320092214894L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(9, 4040734056837228588L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("modified", 1);
						property.OooO0O0(10, 7874048027962717386L);
						property.OooO00o();
						property.OooO0o = 12;
						// Index id 82 here is the highest in the model, so it is the pair recorded
						// as the model's last index id.
						property.OooO0OO(82, 3043815906391898587L);
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("PointHistory");
					entity.OooO0o0(22, 2764058354046382698L);
					entity.OooO0o(15, 7552126793708371277L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 6270084325629626148L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverId", 6);
						property.OooO0O0(9, 654284444088659139L);
						property.OooO00o();
						property.OooO0o = 44;
						property.OooO0OO(69, 7540268246295704299L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(10, 1386794425552822681L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(70, 8032308842454459699L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("point", 5);
						property.OooO0O0(11, 4621640076833543002L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("note", 9);
						property.OooO0O0(12, 1701119647952305365L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("purchasedAt", 6);
						property.OooO0O0(13, 271324088146680039L);
						property.OooO00o();
						property.OooO0o = 2;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(14, 1916053486834717664L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(15, 7552126793708371277L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("BookChecked");
					entity.OooO0o0(17, 2502683209193565442L);
					entity.OooO0o(15, 8494024975138377665L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 8250902665841354235L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(9, 3910214819568468914L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverId", 6);
						property.OooO0O0(10, 5967218597659157714L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(58, 8460366481179233516L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverBookId", 6);
						property.OooO0O0(11, 7229250495392975219L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("checked", 1);
						property.OooO0O0(12, 765256221756914833L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(13, 4060797765696558077L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(14, 454015877037085509L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("modified", 1);
						property.OooO0O0(15, 8494024975138377665L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(59, 7305721421669326633L);
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("Dictionary");
					entity.OooO0o0(20, 2619110864295898230L);
					entity.OooO0o(15, 792475560133326273L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 7767287655634596713L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(9, 3954590189035417909L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverId", 6);
						property.OooO0O0(10, 5492743023445538045L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(64, 5592881320967551114L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("enPronunciation", 9);
						property.OooO0O0(11, 8611604460387309320L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("usPronunciation", 9);
						property.OooO0O0(12, 4398464932440171658L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("meaning", 23);
						property.OooO0O0(13, 4098819131104143593L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(14, 7696063600575139688L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(15, 792475560133326273L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("Sound");
					entity.OooO0o0(24, 7281541314150498084L);
					// 13 and 3032381130627744438 match "file", the last property declared, which
					// has the highest id (13).
					entity.OooO0o(13, 3032381130627744438L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 4096881747415537296L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverId", 6);
						property.OooO0O0(8, 6206043464401390826L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("dictionaryId", 6);
						property.OooO0O0(9, 965809037428445281L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(73, 8226132340113577635L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("isUsPronunciation", 1);
						property.OooO0O0(10, 8732787329752064043L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(11, 429722571231479320L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(12, 7304730028249596916L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("file", 23);
						property.OooO0O0(13, 3032381130627744438L);
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("Learning");
					entity.OooO0o0(21, 8101329695521983862L);
					// Learning's property ids are 1 and then 12 through 21, so its
					// highest-property pair is 21, matching "ladder".
					entity.OooO0o(21, 1436961353194008218L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 6436526313816818972L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(12, 2323064545081865255L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("modified", 1);
						property.OooO0O0(13, 7795008236466952538L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(65, 6913917039812301361L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("dictionaryId", 6);
						property.OooO0O0(14, 4351579432386904395L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(66, 2409431910495305067L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("rank", 5);
						property.OooO0O0(15, 4129291699794119151L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("seen", 5);
						property.OooO0O0(16, 5231586188034549494L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("level", 5);
						property.OooO0O0(17, 5951425680507179903L);
						property.OooO00o();
						property.OooO0o = 2;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userMeaning", 9);
						property.OooO0O0(18, 7339219822090731541L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(19, 4414569290831346549L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(67, 6454966615833249624L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("hidden", 1);
						property.OooO0O0(20, 2510218274727190164L);
						property.OooO00o();
						property.OooO0o = 12;
						property.OooO0OO(68, 1698548809889572730L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(21, 1436961353194008218L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("User");
					entity.OooO0o0(25, 604695774380727324L);
					// 12 matches machineId, the property with the highest id. verifiedBJTU (11) is
					// declared before inUse (9), so declaration order does not follow id order
					// here.
					entity.OooO0o(12, 5317040309859036326L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 269956344813219900L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(6, 7262380303399806542L);
						property.OooO00o();
						property.OooO0o = 44;
						property.OooO0OO(74, 3558751420608782939L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("email", 9);
						property.OooO0O0(7, 2076563354641154407L);
						property.OooO00o();
						// email and username both use flag value 2080 and each also gets an index
						// id (75 and 76).
						property.OooO0o = 2080;
						property.OooO0OO(75, 1391128792011829724L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("username", 9);
						property.OooO0O0(8, 8601124247528389902L);
						property.OooO00o();
						property.OooO0o = 2080;
						property.OooO0OO(76, 8415514347253667488L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("verifiedBJTU", 1);
						property.OooO0O0(11, 9051263799314840204L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("inUse", 1);
						property.OooO0O0(9, 1517735097798122306L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("machineId", 9);
						property.OooO0O0(12, 5317040309859036326L);
					}
					entity.OooO0OO();
				}
				{
					OooO0o.OooO00o entity = modelBuilder.new OooO00o("Book");
					entity.OooO0o0(16, 6548232692642964360L);
					entity.OooO0o(16, 8622962832010725132L);
					entity.OooO0Oo(1);
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("id", 6);
						property.OooO0O0(1, 4616801274363745725L);
						property.OooO00o();
						property.OooO0o = 1;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("serverId", 6);
						property.OooO0O0(9, 4373751080942928888L);
						property.OooO00o();
						property.OooO0o = 44;
						property.OooO0OO(57, 5490008686957675026L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("userId", 6);
						property.OooO0O0(10, 4243592630768610756L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("order", 5);
						property.OooO0O0(11, 8268844656624663127L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("category", 9);
						property.OooO0O0(12, 4266647758685834646L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("title", 9);
						property.OooO0O0(13, 8911764902298010563L);
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("deleted", 1);
						property.OooO0O0(14, 3510140558466478384L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("ladder", 6);
						property.OooO0O0(15, 523113773833091733L);
						property.OooO00o();
						property.OooO0o = 4;
					}
					{
						OooO0o.OooO0O0 property = entity.OooO0oO("content", 9);
						property.OooO0O0(16, 8622962832010725132L);
					}
					entity.OooO0OO();
				}

				// Serialize the model into a FlatBuffers byte array
				OooO.OooO0OO.OooO0O0.OooO00o fbb = modelBuilder.OooO00o_4;
				// The name string "default" is written before the model table is started. Its
				// offset is then used for slot 1.
				int nameOffset = fbb.OooO0oO("default");
				// Builds the entities vector from modelBuilder.OooO0O0_3, again before the table
				// starts. Only the returned offset is stored in the table.
				int entitiesOffset = modelBuilder.OooO00o(modelBuilder.OooO0O0_3);
				OooO00o.OooO00o(fbb);
				fbb.OooO0Oo(1, nameOffset, 0);
				// Slot 0 gets the value 2, compared against a default of 0.
				fbb.OooO0O0(0, (int) 2L, 0);
				boolean forceDefaults = fbb.OooOO0o;
				// Slot 2 is written by hand. The call reserves 8 aligned bytes, and the next line
				// moves the head back 8 and writes the long 1 there.
				fbb.OooOOO0(8, 0);
				fbb.OooO00o_4.putLong(fbb.OooO0O0_3 -= 8, 1L);
				// Records the head position just reached as slot 2's entry, so the table's lookup
				// finds the long written above.
				fbb.OooO0Oo[2] = fbb.OooOO0O();
				fbb.OooO0Oo(3, entitiesOffset, 0);
				Integer lastEntityId = modelBuilder.OooO0OO_3;
				// The id and uid pair is written only when the id is set. A null id leaves slot 4
				// out of the table.
				if (lastEntityId != null) {
					// Builds the last-entity pair (28 with its uid) in the buffer and puts its
					// offset in slot 4. The same pattern follows for slot 5 (last index id) and
					// slot 7 (last relation id).
					int idOffset = OooO0oO.OooO00o.OooO00o.OooO00o.OooO00o.OooOoOO(fbb, lastEntityId.intValue(), modelBuilder.OooO0Oo);
					fbb.OooO0o(4, idOffset, 0);
				}
				Integer lastIndexId = modelBuilder.OooO0o0;
				if (lastIndexId != null) {
					int idOffset = OooO0oO.OooO00o.OooO00o.OooO00o.OooO00o.OooOoOO(fbb, lastIndexId.intValue(), modelBuilder.OooO0o);
					fbb.OooO0o(5, idOffset, 0);
				}
				Integer lastRelationId = modelBuilder.OooO0oO_2;
				if (lastRelationId != null) {
					int idOffset = OooO0oO.OooO00o.OooO00o.OooO00o.OooO00o.OooOoOO(fbb, lastRelationId.intValue(), modelBuilder.OooO0oo);
					fbb.OooO0o(7, idOffset, 0);
				}
				// Closes the model table and returns its offset, which becomes the buffer's root.
				int modelOffset = fbb.OooO0oo();
				// Aligns the buffer to the largest alignment seen, with 4 bytes of room, then
				// writes the root offset. After this the bytes from the head to the end of the
				// buffer form the complete model.
				fbb.OooOOO0(fbb.OooO0OO_3, 4);
				fbb.OooO0OO(modelOffset);
				((Buffer) fbb.OooO00o_4).position(fbb.OooO0O0_3);
				fbb.OooO0oO = true;
				int start = fbb.OooO0O0_3;
				// The serialized data occupies the bytes from the head to the end of the buffer.
				// For example, a capacity of 1024 with the head at 700 gives 324 bytes, copied
				// starting at index 700.
				int length = fbb.OooO00o_4.capacity() - fbb.OooO0O0_3;
				if (!fbb.OooO0oO) {
					throw new AssertionError("FlatBuffers: you can only access the serialized buffer after it has been finished by FlatBufferBuilder.finish().");
				}
				// The array is sized to exactly length, and get fills it from the buffer position
				// set just before. model therefore holds only the serialized bytes and none of the
				// builder's unused space.
				model = new byte[length];
				((Buffer) fbb.OooO00o_4).position(start);
				fbb.OooO00o_4.get(model);
			}
		}

		// The store builder is created from the serialized model. The entity-info objects added
		// next are listed in the same order as the entities declared above.
		OooO0O0 storeBuilder = new OooO0O0(model);
		Collections.addAll(storeBuilder.OooO0oO,
				PurchasedWordProperties.__INSTANCE,
				DailyStatisticEntityInfo.instance,
				PointHistoryEntityInfo.instance,
				BookCheckedEntityInfo.instance,
				DictionaryProperties.__INSTANCE,
				SoundProperties.__INSTANCE,
				LearningEntityInfo.instance,
				UserProperties.__INSTANCE,
				BookEntityInfo.instance
								   );
		// The application context is fetched directly first, and a null result ends the call with
		// a NullPointerException.
		Context appContext = context.getApplicationContext();
		if (appContext == null) {
			throw new NullPointerException("Context may not be null");
		}
		Object applicationContext;
		try {
			// Calls getApplicationContext again, by reflection, on the application context. Any
			// reflective failure is rethrown as a RuntimeException with the original as its cause.
			applicationContext = appContext.getClass().getMethod("getApplicationContext").invoke(appContext);
		} catch (Exception e) {
			throw new RuntimeException("context must be a valid Android Context", e);
		}
		// The store builder keeps the context as a plain Object.
		storeBuilder.OooO0OO = applicationContext;

		File filesDir;
		try {
			// getFilesDir is also called by reflection. A null result gets one more attempt before
			// the null check below rejects it.
			Method method = appContext.getClass().getMethod("getFilesDir");
			filesDir = (File) method.invoke(appContext);
			if (filesDir == null) {
				System.err.println("getFilesDir() returned null - retrying once...");
				filesDir = (File) method.invoke(appContext);
			}
		} catch (Exception e) {
			throw new RuntimeException(
					"Could not init with given Android context (must be sub class of android.content.Context)",
					e
			);
		}
		if (filesDir == null) {
			throw new IllegalStateException("Android files dir is null");
		}
		// The files directory must already exist. Only the "objectbox" subdirectory below it is
		// created here.
		if (!filesDir.exists()) {
			throw new IllegalStateException("Android files dir does not exist");
		}
		// The base directory is <filesDir>/objectbox. mkdir creates that one level, and the
		// exists() check right after turns a failed creation into an exception.
		File dir = new File(filesDir, "objectbox");
		if (!dir.exists()) {
			//noinspection ResultOfMethodCallIgnored - but we check later
			dir.mkdir();
			if (!dir.exists()) {
				throw new RuntimeException("Could not init Android base dir at " + dir.getAbsolutePath());
			}
		}
		// This check also catches the case where a plain file already occupies the "objectbox"
		// path.
		if (!dir.isDirectory()) {
			throw new RuntimeException("Android base dir is not a dir: " + dir.getAbsolutePath());
		}
		// The store directory resolved below is built relative to this base directory.
		storeBuilder.OooO0Oo = dir;

		// Resolve the database directory from the base dir and the store name
		if (storeBuilder.OooO0O0 == null) {
			// A missing name falls back to "objectbox". With no directory set, the database
			// directory becomes <filesDir>/objectbox/objectbox.
			String name = storeBuilder.OooO0o0;
			if (name == null) {
				name = "objectbox";
			}
			storeBuilder.OooO0o0 = name;
			File baseDir = storeBuilder.OooO0Oo;
			// The base directory was assigned just above, so here the first branch is taken and
			// the name is resolved under it.
			storeBuilder.OooO0O0 = baseDir != null ? new File(baseDir, name) : new File(name);
		}
		// The store is built from everything collected on storeBuilder, and only then is it
		// published in the static field.
		boxStore = new BoxStore(storeBuilder);
	}
}
