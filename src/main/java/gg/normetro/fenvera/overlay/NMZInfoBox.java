/*
 * Draws a bottom-left overlay panel with a title, the time elapsed since the zone's start instant,
 * and the task manager's current task. Each render rebuilds the panel's children from scratch. The
 * labels come from a static string table that is decrypted or XOR-decoded once. The integer table
 * must exist before that string table, since it supplies the array size, the indexes and the
 * cipher mode. Rendering is skipped while the zone reports paint as disabled.
 */
package gg.normetro.fenvera.overlay;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.fenvera.SquireFenveRa;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

@Singleton
public class NMZInfoBox extends OverlayPanel {

	private final SquireFenveRa zone;
	private final TaskManager taskManager;

	private static int[] intConstants;
	private static String[] stringTable;

	static {
		initIntConstants();
		initStringTable();
	}

	@Inject
	public NMZInfoBox(SquireFenveRa zone) {
		this.zone = zone;
		// The manager is captured once at construction, so every later render reads the current
		// task from this same instance.
		this.taskManager = zone.getManager();
		setPosition(OverlayPosition.BOTTOM_LEFT);
	}

	@Override
	public Dimension render(Graphics2D graphics) {
		if (zone.isPaintDisabled()) {
			// Returning null draws nothing for this frame.
			return null;
		}
		// intConstants[0] is 10 (0x44 ^ 0x4e), which gives a 10-pixel border on every side.
		panelComponent.setBorder(new Rectangle(
				intConstants[0],
				intConstants[0],
				intConstants[0],
				intConstants[0]
		));
		var title = stringTable[intConstants[1]];
		panelComponent.getChildren().add(TitleComponent.builder()
				.color(ColorScheme.BRAND_ORANGE)
				.text(title)
				.build());
		// The width is 193 + 20 = 213. The height is intConstants[1], which is 0 (0x3b & ~0x3b).
		panelComponent.setPreferredSize(new Dimension(
				intConstants[2] + intConstants[3],
				intConstants[1]
		));

		// Duration.between throws if getStarted() returns null, so the zone must have a start
		// instant before the first render.
		var runtime = Duration.between(zone.getStarted(), Instant.now());

		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[4]])
				.right(Time.format(runtime))
				.build());
		panelComponent.getChildren().add(LineComponent.builder()
				.left(stringTable[intConstants[5]])
				.right(taskManager.getCurrentTask())
				.build());

		// super.render draws the children added above. They are added again on every frame, so the
		// panel relies on OverlayPanel clearing them after each draw.
		return super.render(graphics);
	}

	private static void initIntConstants() {
		intConstants = new int[8];
		intConstants[0] = 0x60 ^ 0x24 ^ (0xee ^ 0xa0);
		intConstants[1] = (0x94 ^ 0xaf) & ~(1 ^ 0x3a);
		intConstants[2] = 114 + 115 - 180 + 144;
		intConstants[3] = 122 + 79 - 58 + 13 ^ 119 + 68 - 54 + 3;
		intConstants[4] = " ".length();
		intConstants[5] = "  ".length();
		intConstants[6] = "   ".length();
		intConstants[7] = 0x9b ^ 0x93;
	}

	private static void initStringTable() {
		
		// intConstants[6] is 3. Slot 0 holds the title, slot 1 the runtime label and slot 2 the
		// current-task label.
		stringTable = new String[intConstants[6]];
		stringTable[intConstants[1]] = decryptDes("",
									"");
		stringTable[intConstants[4]] = decodeXorString("",
									"");
		stringTable[intConstants[5]] = decryptWithDigestKey("",
									"");
	}
	
	/**
	 * Hashes the key text and uses the full digest as the key, then Base64-decodes and decrypts
	 * the input. intConstants[5] is 2, which is Cipher.DECRYPT_MODE. Any exception is printed and
	 * yields null, which would leave that label null.
	 */
	private static String decryptWithDigestKey(final String codedText, final String secretKey) {
		try {
			final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[5], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static String decryptDes(final String codedText, final String secretKey) {
		try {
			// The digest is cut to intConstants[7], which is 8 bytes, the key length DES requires.
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secretKey.getBytes(StandardCharsets.UTF_8)), intConstants[7]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(intConstants[5], key);
			return new String(cipher.doFinal(Base64.getDecoder().decode(codedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	private static boolean isLessThan(final int numOne, final int numTwo) {
		return numOne < numTwo;
	}

	/**
	 * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at index i
	 * modulo the key length, so the key repeats. For example, with a 3-char key, the char at index
	 * 3 uses key index 0.
	 */
	private static String decodeXorString(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder xorString = new StringBuilder();
		final char[] keyArray = key.toCharArray();
		for (int i = intConstants[1], length = encoded.toCharArray().length; isLessThan(i, length); ++i) {
			xorString.append((char)(encoded.toCharArray()[i] ^ keyArray[i % keyArray.length]));
		}
		return String.valueOf(xorString);
	}
}
