package me.moxie;

import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

// Starts Moxie on the stand-in server in a temporary folder and drives it with console lines
public abstract class ServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	public ByteArrayOutputStream out = new ByteArrayOutputStream();
	public Console console;
	public Moxie moxie;

	// Edits come in pairs: text of the default Config.yml and what replaces it
	public void start(String... edits) throws Exception {
		// With no edits nothing is written here, and the plug-in writes its own default
		// Config.yml.
		if (edits.length > 0) {
			String cfg;
			try (InputStream in = getClass().getClassLoader().getResourceAsStream("Config.yml")) {
				cfg = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			for (int i = 0; i < edits.length; i += 2) {
				// Edits apply in order, and replace changes every occurrence, not just the first.
				// An odd number of edits throws here.
				cfg = cfg.replace(edits[i], edits[i + 1]);
			}
			config().getParentFile().mkdirs();
			Files.write(config().toPath(), cfg.getBytes(StandardCharsets.UTF_8));
		}
		// Autoflush puts each printed line into output() at once.
		console = new Console(tmp.getRoot(), new PrintStream(out, true));
		moxie = (Moxie) console.enable(getClass().getClassLoader(), null);
	}

	// A handler or command that throws is printed by the server, and fails the test
	@After
	public void nothingFailed() {
		// The whole output is the failure message, so the thrown error shows in the report.
		assertFalse(output(), output().contains("Could not"));
	}

	public void run(String... lines) {
		for (String line : lines) {
			console.run(line);
		}
	}

	public File config() {
		return new File(tmp.getRoot(), "plugins/Moxie/Config.yml");
	}

	public Player player(String name) {
		return console.server.getPlayer(name);
	}

	// Whether the player was told a line that contains the text
	public boolean told(String name, String text) {
		for (String m : player(name).messages) {
			if (m.contains(text)) {
				return true;
			}
		}
		return false;
	}

	public String output() {
		return out.toString();
	}
}
