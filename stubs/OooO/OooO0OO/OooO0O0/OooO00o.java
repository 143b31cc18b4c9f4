package OooO.OooO0OO.OooO0O0;

/*
 * Stand-in for the FlatBuffers builder (com.google.flatbuffers.FlatBufferBuilder) that
 * ObjectBoxSetup and the ObjectBox model builder stand-in drive. Data is written little-endian from
 * the end of the buffer toward its start; the buffer doubles when full. The fields are public
 * because ObjectBoxSetup reads and writes the builder state directly.
 */

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OooO00o {

	/** The buffer; the built data runs from OooO0O0_3 to its end. */
	public ByteBuffer OooO00o_4;

	/** Index of the first written byte. */
	public int OooO0O0_3;

	/** Largest alignment used so far. */
	public int OooO0OO_3 = 1;

	/** Per field of the table being built: its offset, or 0 when not written. */
	public int[] OooO0Oo = new int[16];

	/** Set once the root is written. */
	public boolean OooO0oO;

	/** Also write fields whose value equals the default. */
	public boolean OooOO0o;

	private int fieldCount;

	private int tableStart;

	private final List<Integer> vtables = new ArrayList<>();

	public OooO00o() {
		OooO00o_4 = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		OooO0O0_3 = OooO00o_4.capacity();
	}

	/** Offset of the head, counted from the end of the buffer. */
	public int OooOO0O() {
		return OooO00o_4.capacity() - OooO0O0_3;
	}

	/** Pads so that after {@code additional} more bytes a value of {@code size} bytes is aligned. */
	public void OooOOO0(int size, int additional) {
		if (size > OooO0OO_3) {
			OooO0OO_3 = size;
		}
		int padding = -(OooOO0O() + additional) & (size - 1);
		while (OooO0O0_3 < padding + size + additional) {
			int oldCapacity = OooO00o_4.capacity();
			// The FlatBuffers builder refuses to grow past 2 GB. This doubling has no such check,
			// so the int capacity can overflow.
			ByteBuffer bigger = ByteBuffer.allocate(oldCapacity * 2).order(ByteOrder.LITTLE_ENDIAN);
			bigger.position(oldCapacity);
			bigger.put(OooO00o_4.array());
			OooO00o_4 = bigger;
			OooO0O0_3 += oldCapacity;
		}
		pad(padding);
	}

	public void pad(int count) {
		for (int i = 0; i < count; i++) {
			OooO00o_4.put(--OooO0O0_3, (byte) 0);
		}
	}

	public void putShort(short value) {
		OooO00o_4.putShort(OooO0O0_3 -= 2, value);
	}

	public void putInt(int value) {
		OooO00o_4.putInt(OooO0O0_3 -= 4, value);
	}

	public void putLong(long value) {
		OooO00o_4.putLong(OooO0O0_3 -= 8, value);
	}

	/** Writes a reference to the earlier written {@code offset}. */
	public void OooO0OO(int offset) {
		OooOOO0(4, 0);
		putInt(OooOO0O() - offset + 4);
	}

	/** Writes a zero-terminated UTF-8 string and returns its offset. */
	public int OooO0oO(CharSequence text) {
		byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
		OooOOO0(1, 0);
		pad(1);
		OooOOO0(4, bytes.length);
		OooO0O0_3 -= bytes.length;
		OooO00o_4.position(OooO0O0_3);
		OooO00o_4.put(bytes);
		putInt(bytes.length);
		return OooOO0O();
	}

	/** Writes a vector of references to the given tables and returns its offset. */
	public int createVectorOfTables(int[] offsets) {
		OooOOO0(4, 4 * offsets.length);
		for (int i = offsets.length - 1; i >= 0; i--) {
			OooO0OO(offsets[i]);
		}
		putInt(offsets.length);
		return OooOO0O();
	}

	/**
	 * Unlike the FlatBuffers FlatBufferBuilder, starting a table here does not throw while another
	 * table is still open, so tables must not be nested.
	 */
	public void startTable(int fields) {
		if (OooO0Oo.length < fields) {
			OooO0Oo = new int[fields];
		}
		Arrays.fill(OooO0Oo, 0, fields, 0);
		fieldCount = fields;
		tableStart = OooOO0O();
	}

	/** addInt: writes {@code value} into field {@code slot} unless it is the default. */
	public void OooO0O0(int slot, int value, int defaultValue) {
		if (OooOO0o || value != defaultValue) {
			OooOOO0(4, 0);
			putInt(value);
			OooO0Oo[slot] = OooOO0O();
		}
	}

	public void addShort(int slot, short value, int defaultValue) {
		if (OooOO0o || value != defaultValue) {
			OooOOO0(2, 0);
			putShort(value);
			OooO0Oo[slot] = OooOO0O();
		}
	}

	/** addOffset: stores a reference to {@code offset} in field {@code slot}. */
	public void OooO0Oo(int slot, int offset, int defaultValue) {
		if (OooOO0o || offset != defaultValue) {
			OooO0OO(offset);
			OooO0Oo[slot] = OooOO0O();
		}
	}

	/** addStruct: the struct was written just before, in place, at {@code offset}. */
	public void OooO0o(int slot, int offset, int defaultValue) {
		if (offset != defaultValue) {
			if (offset != OooOO0O()) {
				throw new IllegalStateException("A struct must be written right before it is added");
			}
			OooO0Oo[slot] = offset;
		}
	}

	/**
	 * endTable: writes the table's field table (vtable), reusing an equal one written before, and
	 * returns the table's offset.
	 */
	public int OooO0oo() {
		// The FlatBuffers endTable throws when no table was started. This one does not check that,
		// and it uses whatever field count the last startTable left behind.
		OooOOO0(4, 0);
		putInt(0);
		int table = OooOO0O();
		int last = fieldCount - 1;
		while (last >= 0 && OooO0Oo[last] == 0) {
			last--;
		}
		for (int i = last; i >= 0; i--) {
			OooOOO0(2, 0);
			putShort((short) (OooO0Oo[i] == 0 ? 0 : table - OooO0Oo[i]));
		}
		OooOOO0(2, 0);
		putShort((short) (table - tableStart));
		OooOOO0(2, 0);
		putShort((short) ((last + 3) * 2));
		int length = (last + 3) * 2;
		for (int earlier : vtables) {
			int at = OooO00o_4.capacity() - earlier;
			if (OooO00o_4.getShort(at) == length && sameBytes(at, OooO0O0_3, length)) {
				OooO0O0_3 = OooO00o_4.capacity() - table;
				OooO00o_4.putInt(OooO0O0_3, earlier - table);
				return table;
			}
		}
		vtables.add(OooOO0O());
		OooO00o_4.putInt(OooO00o_4.capacity() - table, OooOO0O() - table);
		return table;
	}

	private boolean sameBytes(int a, int b, int length) {
		for (int i = 0; i < length; i++) {
			if (OooO00o_4.get(a + i) != OooO00o_4.get(b + i)) {
				return false;
			}
		}
		return true;
	}
}
