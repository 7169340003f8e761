package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in, not part of the app: the OCR service behind assets.ocr.OcrRecognizer. The posted image
 * (form field "image", Base64) is handed to Debian's tesseract (chi_sim+eng) and its text sent back;
 * an image tesseract cannot read gets status 500 and a message.
 */
final class OcrService {
    private OcrService() {
    }

    static void register(HttpServer server, String base) {
        server.createContext("/ocr", exchange -> {
            File image = File.createTempFile("ocr", ".img");
            try {
                String data = StandInServer.fields(exchange).get("image");
                Files.write(image.toPath(), Base64.getDecoder().decode(data == null ? "" : data));
                Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                boolean done = process.waitFor(60, TimeUnit.SECONDS);
                if (done && process.exitValue() == 0) {
                    StandInServer.send(exchange, 200, "text/plain", text.trim());
                } else {
                    StandInServer.send(exchange, 500, "text/plain", "无法读取图片");
                }
            } catch (IllegalArgumentException | InterruptedException e) {
                StandInServer.send(exchange, 500, "text/plain", "无法读取图片");
            } finally {
                image.delete();
            }
        });
        System.setProperty("ocr.api", base + "ocr");
    }
}
