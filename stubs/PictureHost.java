// Stand-in for the picture server assets.bralerex.com, which can't be reached here: an HTTPS server on
// 127.0.0.1:443 that answers GET /assets/cms2/img/pokedex/detail/NNN.png with a PNG that it draws for
// NNN, a disc whose colour follows the number, and 404 to anything else.
// Run: java stubs/PictureHost.java KEYSTORE.p12 PASSWORD (run.sh makes the keystore and starts it).
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PictureHost {
    private static final Pattern PICTURE = Pattern.compile("/assets/cms2/img/pokedex/detail/(\\d{3})\\.png");

    public static void main(String[] args) throws Exception {
        char[] password = args[1].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream(args[0]), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            Matcher m = PICTURE.matcher(exchange.getRequestURI().getPath());
            if (!exchange.getRequestMethod().equals("GET") || !m.matches()) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            int n = Integer.parseInt(m.group(1));
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(n * 97 % 256, n * 41 % 256, 255 - n % 256));
            g.fillOval(8, 8, 80, 80);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
    }
}
