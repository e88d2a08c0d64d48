package dorlato.codeguard.device;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs a root-check command and returns the lines it prints, or null when it cannot run or
 * prints nothing.
 */
public class Encryptor {
	public static Object execute(RootCommand command) {
		ArrayList<String> lines = new ArrayList<String>();
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(command.command);
			BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			while ((line = in.readLine()) != null)
				lines.add(line);
			in.close();
		} catch (Exception e) {
			return null;
		} finally {
			if (process != null)
				process.destroy();
		}
		return lines.isEmpty() ? null : lines;
	}
}
