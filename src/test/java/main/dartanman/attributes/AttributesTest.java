package main.dartanman.attributes;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;

import standin.StandInServer;

public class AttributesTest{
	private static final File DATA = new File("plugins/PlayerAttributes");
	/**
	 * ADMIN has Alex join and become op; SET starts one of Alex's set-command lines, to which the
	 * attribute, amount and target are added.
	 */
	private static final String ADMIN = "join Alex\nop Alex", SET = "Alex /attributes set ";

	@Before
	public void clean(){
		// delete returns false for an absent file and the result is ignored, so the first test
		// also starts from an empty folder.
		new File(DATA, "data.yml").delete();
		new File(DATA, "config.yml").delete();
	}
	private String run(String... lines) throws Exception{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each call builds a fresh server, which enables the plugin again, so a run starts only
		// from what the files hold; the joined lines are read as one console session ending at end
		// of input.
		new StandInServer(new PrintStream(out, true)).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		return out.toString();
	}
	private String read(String name) throws Exception{
		return new String(Files.readAllBytes(new File(DATA, name).toPath()));
	}
	@Test
	public void enablingWritesDataAndDefaultConfig() throws Exception{
		// An empty session only enables and disables the plugin, which is enough to create both
		// files.
		run();
		assertEquals("", read("data.yml"));
		assertEquals("50JumpPotionLevel: 1\n100JumpPotionLevel: 2\nMaxSpeedMultiplier: 2\nResetAttributesOnDeath: true\n", read("config.yml"));
		// Malformed YAML in data.yml must make the next start fail with IllegalStateException and
		// leave the file as it was.
		Files.write(new File(DATA, "data.yml").toPath(), "a: [".getBytes());
		assertThrows(IllegalStateException.class, () -> run(ADMIN));
		assertEquals("a: [", read("data.yml"));
	}
	@Test
	public void newPlayerJoinCreatesEntry() throws Exception{
		assertTrue(run("join Alex", "status Alex").contains("Alex: health 20.0/20.0, walk speed 0.2, effects []"));
		assertTrue(read("data.yml").endsWith("speed: 0.0\n    acrobatics: 0.0\n    endurance: 0.0\n  LastKnownName: Alex\n"));
	}
	@Test
	public void knownPlayerJoinAppliesStoredPoints() throws Exception{
		// Speed 100 and endurance 100 double walk speed to 0.4 and health to 40, and acrobatics 60
		// gives JUMP 1; the second run's join reads these points, since the first run saved them.
		run(ADMIN, SET + "speed 100 Alex", SET + "acrobatics 60 Alex", SET + "endurance 100 Alex");
		assertTrue(run("join Alex", "status Alex").contains("Alex: health 40.0/40.0, walk speed 0.4, effects [JUMP 1]"));
	}
	@Test
	public void showAndHelpGiveAdminLinesToAdminsOnly() throws Exception{
		// Bob joins without op, so he gets only the player lines, plus an error for the unknown
		// argument x.
		String out = run(ADMIN, "join Bob", "Alex /attributes", "Alex /attributes help", "Bob /attributes", "Bob /attributes help", "Bob /attributes x");
		assertTrue(out.contains("[Alex] Also try: /attributes help") && out.contains("[Alex] /attributes reset <player>"));
		assertTrue(out.contains("[Bob] Speed: 0.0%\n[Bob] Acrobatics: 0.0%\n[Bob] Endurance: 0.0%\n[Bob] /attributes - Show your attributes.\n[Bob] Incorrect args."));
	}
	@Test
	public void setAndResetChangePointsAndStats() throws Exception{
		String out = run(ADMIN, "join Bob", "Bob /attributes set speed 50 Alex", SET + "speed 50 Carl", SET + "endurance 150 Alex",
				SET + "acrobatics 100 Alex", SET + "speed 100 Alex", "status Alex", "Alex /attributes reset Alex", "status Alex");
		assertTrue(out.contains("[Bob] Insufficient Permissions") && out.contains("[Alex] Error: Carl is not online"));
		// Raising max health to 40 leaves current health at 20, and endurance 150 shows the same
		// 40 as 100 does; reset brings back 20/20, 0.2 and no effects.
		assertTrue(out.contains("Alex: health 20.0/40.0, walk speed 0.4, effects [JUMP 2]\n[Alex] Operation complete.\nAlex: health 20.0/20.0, walk speed 0.2, effects []"));
		assertTrue(read("data.yml").contains("speed: 0.0\n    acrobatics: 0.0\n    endurance: 0.0"));
	}
	@Test
	public void deathResetsPointsOnlyWhenConfigured() throws Exception{
		run(ADMIN, SET + "speed 100 Alex", "die Alex");
		assertTrue(read("data.yml").contains("speed: 0.0"));
		// A config.yml holding only this key keeps the other settings at the defaults from the
		// bundled config.
		Files.write(new File(DATA, "config.yml").toPath(), "ResetAttributesOnDeath: false\n".getBytes());
		run(ADMIN, SET + "speed 100 Alex", "die Alex");
		assertTrue(read("data.yml").contains("speed: 100.0"));
	}
	@Test
	public void hitRaisesEndurance() throws Exception{
		// Each damage line adds one point whatever the amount, so two hits give 2.0.
		run("join Alex", "damage Alex 2", "damage Alex 2");
		assertTrue(read("data.yml").contains("endurance: 2.0"));
	}
	@Test
	public void walkingAndClimbingTrainSpeedAndAcrobatics() throws Exception{
		// Walking 500 blocks gives 5.0 speed points and climbing 20 gives 2.0 acrobatics, while
		// the drop and the move in place add nothing; 5 speed points raise walk speed from 0.2 to
		// 0.21.
		String out = run("join Alex", "move Alex 300 64 400", "move Alex 300 84 400", "move Alex 300 70 400", "move Alex 300 70 400", "status Alex");
		assertTrue(read("data.yml").contains("speed: 5.0\n    acrobatics: 2.0\n") && out.contains("walk speed 0.21"));
	}
}
