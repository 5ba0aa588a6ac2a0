package org.belrerio.setppsambo.anzeige.md5;

/**
 * The saved state of an MD5 computation. This allows for copies to be made of the intermediate values
 * computing the MD5 signature for part of a file (or string).
 *
 */
class Md5State {
	
	/**
	 * Starts a fresh digest: no bytes counted and the four registers set to the standard MD5
	 * initial values.
	 */
	public Md5State() {
		byteCount = 0;
		registers = new int[4];
		registers[0] = 0x67452301;
		registers[1] = 0xefcdab89;
		registers[2] = 0x98badcfe;
		registers[3] = 0x10325476;
	}

	/**
	 * Copy constructor: the new state can go on hashing independently of the original.
	 */
	public Md5State(Md5State state) {
		// this() allocates the register array before the loops fill it.
		this();
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = state.buffer[i];
		}
		for (int i = 0; i < registers.length; i++) {
			registers[i] = state.registers[i];
		}
		byteCount = state.byteCount;
	}

	int[] registers;
	long byteCount;
	/**
	 * Holds up to one 64-byte MD5 block of input not yet processed.
	 */
	byte[] buffer = new byte[64];
}
