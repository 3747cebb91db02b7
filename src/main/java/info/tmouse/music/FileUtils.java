package info.tmouse.music;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

public final class FileUtils {
    private static final Random random = new Random();

    /**
     * @return a whole number from 0 to n, both included
     */
    public static int randomUpTo(int n) {
        return random.nextInt(n + 1);
    }

    /**
     * @return the file's text, or an empty string when it cannot be read
     */
    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.logError("TMMusic", "Cannot read " + file.getAbsolutePath());
            return "";
        }
    }
}
