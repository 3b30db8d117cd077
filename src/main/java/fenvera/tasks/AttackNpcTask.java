/*
 * Runs one combat step for the task framework. Each run first checks that the player is inside an
 * instanced region. It resets an idle counter while the local player is interacting with an NPC.
 * Only after ten idle calls in a row does it pick an attackable NPC that is not dead and interact
 * with it. Labels for the log line and the interaction action come from a string table decrypted
 * once when the class loads, and building that table depends on the integer table existing first.
 */
package fenvera.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fenvera.SquireFenveRa;
import gg.normetro.fenvera.SquireFenveRaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;

@TaskDesc(
		name = "Attack NPC",
		priority = 3,
		blocking = true
)
public class AttackNpcTask extends Task {

	private final SquireFenveRa zone;
	/**
	 * Starts at 0, because intConstants[0] evaluates to 0 and the static initializer has run
	 * before any instance exists. It counts the run calls in a row made while the player is not
	 * interacting with an NPC.
	 */
	private int idleCount = intConstants[0];
	private final Client client;
	private final SquireFenveRaConfig config;

	private static int[] intConstants;
	private static String[] stringTable;

	static {
		initIntConstants();
		initStringTable();
	}

	@Inject
	public AttackNpcTask(SquireFenveRa zone,
						 SquireFenveRaConfig config,
						 Client client) {
		this.zone = zone;
		this.config = config;
		this.client = client;
	}

	@Override
	public boolean run() {
		if (!client.isInInstancedRegion()) {
			// intConstants[0] is 0, so every "intConstants[0] != 0" return yields false, and only
			// the attack branch at the end returns true.
			return intConstants[0] != 0;
		}
		if (Players.getLocal().getInteracting() instanceof NPC) {
			idleCount = intConstants[0];
			return intConstants[0] != 0;
		}
		idleCount += intConstants[1];
		// intConstants[2] is 10 (0x6c ^ 0x66). Starting from 0, calls one to nine leave the count
		// at 1 to 9 and return here, and the tenth reaches the NPC search. The counter is not
		// reset after an attack, so later idle calls keep searching until an interaction resets
		// it.
		if (isLessThan(idleCount, intConstants[2])) {
			return intConstants[0] != 0;
		}
		NPC target = Combat.getAttackableNPC(npc -> {
			// alive becomes 1 for a living NPC and 0 for a dead one, so the filter keeps only NPCs
			// that are not dead.
			int alive;
			if (!npc.isDead()) {
				alive = intConstants[1];
			}
			else {
				alive = intConstants[0];
			}
			return (alive & 1) != 0;
		});
		if (isNull(target)) {
			System.out.println(stringTable[intConstants[0]]);
			return intConstants[0] != 0;
		}
		// stringTable[1] is the menu action passed to interact.
		target.interact(stringTable[intConstants[1]]);
		return intConstants[1] != 0;
	}

	private static void initIntConstants() {
		intConstants = new int[5];
		intConstants[0] = ((0x76 ^ 0x7c) ^ (0x7f ^ 0x2e)) & ((0x70 ^ 0x57) ^ ((0x48 ^ 0x34) ^ -" ".length()));
		intConstants[1] = " ".length();
		intConstants[2] = (0x2c ^ 0x40) ^ (0xe4 ^ 0x82);
		intConstants[3] = "  ".length();
		intConstants[4] = 0x9d ^ 0x95;
	}

	private static void initStringTable() {

		// intConstants[3] is 2, one slot for each label. A slot holds null if its decryption
		// failed.
		stringTable = new String[intConstants[3]];
		stringTable[intConstants[0]] = decryptDes("",
							"");
		stringTable[intConstants[1]] = decryptWithDigestKey("",
							"");

	}

	private static boolean isNull(final Object o) {
		return o == null;
	}

	private static boolean isLessThan(final int numOne, final int numTwo) {
		return numOne < numTwo;
	}

	/**
	 * Hashes the key text with MessageDigest and uses the whole digest as the key. It then
	 * Base64-decodes the input and decrypts it. intConstants[3] is 2, which is
	 * Cipher.DECRYPT_MODE. Any exception is printed and yields null.
	 */
	private static String decryptWithDigestKey(final String codedText, final String secretKey) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static String decryptDes(final String codedText, final String secretKey) {
		try {
			// DES takes an 8-byte key, so the digest is cut to intConstants[4], which is 8 (0x9d ^
			// 0x95).
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[3], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
