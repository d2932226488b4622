package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the ad SDK's image host. /adimg/WIDTHxHEIGHT/RRGGBB.png answers a solid PNG of that
 * size and colour, drawn here; any other path under /adimg/ answers 404.
 */
public class AdImageHandler implements HttpHandler {
    private static final Pattern PATH = Pattern.compile("/adimg/(\\d+)x(\\d+)/([0-9a-fA-F]{6})\\.png");

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        if (!m.matches()) {
            StandInServer.reply(exchange, 404, new byte[0], "text/plain");
            return;
        }
        int width = Integer.parseInt(m.group(1));
        int height = Integer.parseInt(m.group(2));
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Integer.parseInt(m.group(3), 16)));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        StandInServer.reply(exchange, 200, out.toByteArray(), "image/png");
    }
}
