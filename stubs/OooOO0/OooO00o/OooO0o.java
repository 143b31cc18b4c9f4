package OooOO0.OooO00o;

/*
 * Stand-in for io.objectbox.ModelBuilder (with its EntityBuilder and PropertyBuilder), whose state
 * ObjectBoxSetup reads and writes directly: it writes the ObjectBox model (Model, ModelEntity,
 * ModelProperty and IdUid tables of io.objectbox.model) into the FlatBuffers builder stand-in, in
 * the order of io.objectbox.ModelBuilder, so the bytes match those the library would build.
 */

import java.util.ArrayList;
import java.util.List;

public class OooO0o {

	/** The FlatBuffers builder the model is written into. */
	public final OooO.OooO0OO.OooO0O0.OooO00o OooO00o_4 = new OooO.OooO0OO.OooO0O0.OooO00o();

	/** Offsets of the finished entity tables. */
	public final List<Integer> OooO0O0_3 = new ArrayList<>();

	/** Last entity id, last index id and last relation id. */
	public Integer OooO0OO_3, OooO0o0, OooO0oO_2;

	/** Uids of the last entity, index and relation. */
	public Long OooO0Oo, OooO0o, OooO0oo;

	/** Writes a vector of the given table offsets and returns its offset. */
	public int OooO00o(List<Integer> offsets) {
		int[] array = new int[offsets.size()];
		for (int i = 0; i < array.length; i++) {
			array[i] = offsets.get(i);
		}
		return OooO00o_4.createVectorOfTables(array);
	}

	/** Writes an IdUid struct in place through the app's helper and returns its offset. */
	int idUid(long id, long uid) {
		return OooO0oO.OooO00o.OooO00o.OooO00o.OooO00o.OooOoOO(OooO00o_4, id, uid);
	}

	/** EntityBuilder: one ModelEntity table. */
	public class OooO00o {
		private final String name;
		private final List<Integer> propertyOffsets = new ArrayList<>();
		private Integer id, lastPropertyId, flags;
		private long uid, lastPropertyUid;
		private OooO0O0 property;

		public OooO00o(String name) {
			this.name = name;
		}

		/** id */
		public OooO00o OooO0o0(int id, long uid) {
			this.id = id;
			this.uid = uid;
			return this;
		}

		/** lastPropertyId */
		public OooO00o OooO0o(int id, long uid) {
			lastPropertyId = id;
			lastPropertyUid = uid;
			return this;
		}

		/** flags */
		public OooO00o OooO0Oo(int flags) {
			this.flags = flags;
			return this;
		}

		/** property: finishes the previous property and starts the next. */
		public OooO0O0 OooO0oO(String name, int type) {
			finishProperty();
			property = new OooO0O0(name, type);
			return property;
		}

		private void finishProperty() {
			if (property != null) {
				propertyOffsets.add(property.finish());
				property = null;
			}
		}

		/** entityDone */
		public OooO0o OooO0OO() {
			// Unlike ObjectBox's EntityBuilder, entityDone here keeps no finished flag and writes
			// no relations vector, so a second call writes the entity a second time.
			finishProperty();
			OooO.OooO0OO.OooO0O0.OooO00o fbb = OooO00o_4;
			int nameOffset = fbb.OooO0oO(name);
			int propertiesOffset = OooO00o(propertyOffsets);
			fbb.startTable(7);
			fbb.OooO0Oo(1, nameOffset, 0);
			fbb.OooO0Oo(2, propertiesOffset, 0);
			if (id != null) {
				fbb.OooO0o(0, idUid(id, uid), 0);
			}
			if (lastPropertyId != null) {
				fbb.OooO0o(3, idUid(lastPropertyId, lastPropertyUid), 0);
			}
			if (flags != null) {
				fbb.OooO0O0(5, flags, 0);
			}
			OooO0O0_3.add(fbb.OooO0oo());
			return OooO0o.this;
		}
	}

	/** PropertyBuilder: one ModelProperty table. */
	public class OooO0O0 {
		private final int type;
		private final int nameOffset;
		private int id, indexId;
		private long uid, indexUid;
		private boolean finished;

		/** flags */
		public int OooO0o;

		OooO0O0(String name, int type) {
			this.type = type;
			// Only the name string is written up front. ObjectBox's PropertyBuilder can also write
			// a target entity, a virtual target and a secondary name, which this stub cannot set.
			nameOffset = OooO00o_4.OooO0oO(name);
		}

		/** id */
		public OooO0O0 OooO0O0(int id, long uid) {
			OooO00o();
			this.id = id;
			this.uid = uid;
			return this;
		}

		/** indexId */
		public OooO0O0 OooO0OO(int id, long uid) {
			OooO00o();
			indexId = id;
			indexUid = uid;
			return this;
		}

		/** Throws once the property is written. */
		public void OooO00o() {
			if (finished) {
				throw new IllegalStateException("Already finished");
			}
		}

		int finish() {
			OooO00o();
			finished = true;
			OooO.OooO0OO.OooO0O0.OooO00o fbb = OooO00o_4;
			fbb.startTable(10);
			fbb.OooO0Oo(1, nameOffset, 0);
			if (id != 0) {
				fbb.OooO0o(0, idUid(id, uid), 0);
			}
			if (indexId != 0) {
				fbb.OooO0o(4, idUid(indexId, indexUid), 0);
			}
			fbb.addShort(2, (short) type, 0);
			if (OooO0o != 0) {
				fbb.OooO0O0(3, OooO0o, 0);
			}
			return fbb.OooO0oo();
		}
	}
}
