/*
 * Stand-in for the browser that hosts HTApplet, not a browser: it hands the applet its name=value
 * parameters and the current folder as code base, shows it in a Frame, loads pictures from files
 * and prints each document the applet asks to show instead of showing it.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import javax.imageio.ImageIO;

public class AppletHost implements AppletStub, AppletContext {

private HashMap<String, String> params = new HashMap<String, String>();
private URL codeBase;

public static void main(String[] args) throws IOException {
	AppletHost host = new AppletHost();
	for (String a : args) host.params.put(a.substring(0, a.indexOf('=')), a.substring(a.indexOf('=') + 1));
	host.codeBase = new File("").getAbsoluteFile().toURI().toURL();
	HTApplet applet = new HTApplet();
	applet.setStub(host);
	applet.init();
	Frame frame = new Frame("HTApplet");
	frame.addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			System.exit(0);
			}
		});
	frame.add(applet);
	frame.setSize(600, 600);
	frame.setVisible(true);
	applet.start();
	}

public boolean isActive() { return true; }
public URL getDocumentBase() { return codeBase; }
public URL getCodeBase() { return codeBase; }
public String getParameter(String name) { return params.get(name); }
public AppletContext getAppletContext() { return this; }
public void appletResize(int width, int height) { }

public Image getImage(URL url) {
	try { return ImageIO.read(url); } catch (IOException e) { return null; }
	}
public void showDocument(URL url, String target) { System.out.println("showDocument " + url + " " + target); }
public void showDocument(URL url) { showDocument(url, "_self"); }
public AudioClip getAudioClip(URL url) { return null; }
public Applet getApplet(String name) { return null; }
public Enumeration<Applet> getApplets() { return null; }
public void showStatus(String status) { }
public void setStream(String key, InputStream stream) { }
public InputStream getStream(String key) { return null; }
public Iterator<String> getStreamKeys() { return null; }
}
