/*
 * Holds named integer ids as static fields, each set once in the static initializer from a private
 * table that initConstants builds. Several names share a value: primaryIndex and
 * secondaryIndexCopy both take constants[0], which is 1. shopComponent, rewardShopChild and
 * dreamAcceptChild all take constants[2].
 */
package fenvera.tasks;

public class NmzConstants {

	public static int dreamAcceptChild;
	public static final int secondaryIndexCopy;
	public static int dreamAcceptGroup;
	private static int[] constants;
	public static int shopComponent;
	public static int rewardShopChild;
	public static int rewardPoints;
	public static int dreamState;
	public static int absorptionItem;
	public static int overloadDosesVarbit;
	public static int herbBoxSlot;
	public static final int rewardShopGroup;
	public static int absorptionDosesVarbit;
	public static int overloadItem;
	public static final int primaryIndex;
	public static int offsetH;

	static {
		// Must run before the assignments below, because constants stays null until initConstants
		// allocates it. The final fields can only be assigned in this block.
		initConstants();
		primaryIndex = constants[0];
		secondaryIndexCopy = constants[0];
		rewardShopGroup = constants[1];
		shopComponent = constants[2];
		herbBoxSlot = constants[3];
		rewardShopChild = constants[2];
		overloadItem = constants[4];
		absorptionItem = constants[5];
		overloadDosesVarbit = constants[6];
		absorptionDosesVarbit = constants[7];
		dreamState = constants[8];
		dreamAcceptGroup = constants[9];
		dreamAcceptChild = constants[2];
		offsetH = constants[10];
		rewardPoints = constants[11];
	}

	private static void initConstants() {
		constants = new int[12];
		constants[0] = " ".length();
		constants[1] = 102 + 29 - 8 + 9 + (0x47 ^ 0x23) - (99 + 156 - 230 + 152) + (102 + 54 - 67 + 62);
		// 0xf4 ^ 0xa2 is 0x56 and 0x6e ^ 0x3e is 0x50, so this entry is 6.
		constants[2] = 0xf4 ^ 0xa2 ^ (0x6e ^ 0x3e);
		constants[3] = 0x3c ^ 0x4c ^ (0x6a ^ 0x1e);
		constants[4] = 0x1b ^ 0x12;
		constants[5] = 0xd7 ^ 0xc3;
		constants[6] = -(~0x30 & 0x5031) & (~0x2082 & 0x7ff3);
		constants[7] = ~0x4080 & 0x4ff2;
		constants[8] = ~0x11 & 0xf7b;
		constants[9] = 5 + 113 - 53 + 64;
		constants[10] = -(~0x70c & 0x771d) & (~0x80 & 0x7ffc);
		constants[11] = -(~0x504 & 0x4d9e) & (~0x3040 & 0x7cfd);
	}
}
