import java.applet.Applet;
import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

/**
 * The applet the browser loads: reads the tree file named by the "data" parameter, one node a line
 * (id|parentId|name|url|image|color|textColor|flags, a parent before its children), and shows it
 * in the hyperbolic view.
 */
public class HTApplet extends Applet {

HTDraw model = null;

public void init() {
	HashMap<String, HTDrawNode> nodes = new HashMap<String, HTDrawNode>();
	HTDrawNode root = null;
	try (BufferedReader in = new BufferedReader(new InputStreamReader(
			new URL(getCodeBase(), Objects.toString(getParameter("data"), "")).openStream(), "UTF-8"))) {
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.trim().length() == 0) continue;
			String[] fields = (line + "|||||||").split("\\|", -1);
			if (fields[5].length() == 0) fields[5] = "#FFFFFF";
			if (fields[6].length() == 0) fields[6] = "#000000";
			if (fields[7].length() == 0) fields[7] = "11";
			HTDrawNode n = new HTDrawNode(fields);
			nodes.put(fields[0], n);
			if (fields[1].length() == 0) root = n; else nodes.get(fields[1]).children.add(n);
			}
	} catch (IOException e) { throw new UncheckedIOException(e); }

	model = new HTDraw(root, this);
	HTAction action = new HTAction(model, this);
	addMouseListener(action);
	addMouseMotionListener(action);
	addKeyListener(action);
	}

// the key listener's component must hold the focus
public void start() {
	requestFocus();
	}

public void paint(Graphics g) {
	model.paint(g);
	}
}
