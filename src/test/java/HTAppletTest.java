/*
 * Checks HTApplet end to end. start runs AppletHost.main with name=value parameters, takes the
 * applet from the frame titled HTApplet and clears the captured output, so each test reads only
 * what its own events print. Mouse and key events go straight to the applet, colours are checked
 * by painting into an image, and opened documents are read from standard output, where AppletHost
 * prints them.
 */
import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each job through HTApplet as the stand-in host starts it on the example tree. */
public class HTAppletTest {

private HTApplet applet;
private HTDraw model;
private ByteArrayOutputStream out = new ByteArrayOutputStream();
private PrintStream stdout = System.out;

private void start(String... params) throws Exception {
	AppletHost.main(params);
	// isDisplayable skips frames disposed by earlier tests; of the rest, the loop keeps the last
	// match it finds.
	for (Frame f : Frame.getFrames())
		if (f.getTitle().equals("HTApplet") && f.isDisplayable()) applet = (HTApplet) f.getComponent(0);
	model = applet.model;
	// Drops whatever init and start printed.
	out.reset();
	}

@Before
public void setUp() throws Exception {
	// Autoflush puts each println in the buffer at once.
	System.setOut(new PrintStream(out, true));
	// Tests that restart with data alone check the behaviour without a help file, a link base or
	// the self target.
	start("data=arvore.txt", "helpFile=http://localhost/ajuda.html", "urlAdr=http://localhost/site", "openWindow=self");
	}

@After
public void tearDown() {
	System.setOut(stdout);
	// Disposing every window, dialogs included, keeps a later test's search of Window.getWindows
	// to its own windows.
	for (Window w : Window.getWindows()) w.dispose();
	}

private HTDrawNode node(String id) {
	for (HTDrawNode n : model.nodes) if (n.getID().equals(id)) return n;
	return null;
	}

private HTCoordS at(String id) {
	// Drags change z without projecting, so the screen points are recomputed from the current z
	// and applet size first.
	model.project();
	return node(id).getScreenCoordinates();
	}

private void mouse(int id, int x, int y, int button, int mods) {
	// dispatchEvent runs the listeners at once, with a click count of 1 and no popup trigger.
	applet.dispatchEvent(new MouseEvent(applet, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
	}

private void click(int x, int y, int button, int mods) {
	mouse(MouseEvent.MOUSE_PRESSED, x, y, button, mods);
	mouse(MouseEvent.MOUSE_RELEASED, x, y, button, mods);
	mouse(MouseEvent.MOUSE_CLICKED, x, y, button, mods);
	}

private void drag(int x0, int y0, int x1, int y1) {
	mouse(MouseEvent.MOUSE_PRESSED, x0, y0, MouseEvent.BUTTON1, 0);
	// AWT reports drags with NOBUTTON and the button held in the modifiers.
	mouse(MouseEvent.MOUSE_DRAGGED, x1, y1, MouseEvent.NOBUTTON, InputEvent.BUTTON1_DOWN_MASK);
	mouse(MouseEvent.MOUSE_RELEASED, x1, y1, MouseEvent.BUTTON1, 0);
	}

private int pixel(int x, int y) {
	BufferedImage img = new BufferedImage(applet.getWidth(), applet.getHeight(), BufferedImage.TYPE_INT_RGB);
	applet.paint(img.getGraphics());
	// Masking off the alpha bits lets results compare with 0xRRGGBB constants.
	return img.getRGB(x, y) & 0xFFFFFF;
	}

private String shown() {
	return out.toString().trim();
	}

@Test
public void startShowsTheTreeWithEachNodeAtItsPlace() {
	assertEquals("Relatório anual de atividades", node("5").getName());
	HTCoordS c = at("1");
	// The root has depth 0, and tanh(0) = 0 puts it at the disk's centre.
	assertEquals(model.cx, c.x);
	assertEquals(model.cy, c.y);
	// Each label box is centred on its node's point, so every node is found at its own point.
	for (HTDrawNode n : model.nodes) assertSame(n, model.findNode(at(n.getID())));
	Rectangle b = node("3").label.getBox(model);
	assertEquals(0x99CC99, pixel(b.x + 1, b.y + 1));
	// This point, 10 pixels below node 3's label, lies in the picture that
	// clickOnThePictureOpensIt clicks.
	assertEquals(0xFFFFFF, pixel(b.x + b.width / 2, b.y + b.height + 10));
	}

@Test
public void dragMovesThePressedPointToThePointerAndGoesOnFromThere() {
	HTCoordS p = at("2");
	drag(p.x, p.y, p.x + 100, p.y - 200);
	// A tolerance of 2 pixels absorbs the rounding in projectionEtoS.
	assertEquals(p.x + 100, at("2").x, 2);
	assertEquals(p.y - 200, at("2").y, 2);
	// The second drag starts from the points endTranslation stored at the first release.
	drag(p.x + 100, p.y - 200, p.x + 50, p.y - 150);
	assertEquals(p.x + 50, at("2").x, 2);
	assertEquals(p.y - 150, at("2").y, 2);
	for (HTDrawNode n : model.nodes) assertTrue(n.z.isValid());
	p = at("2");
	// A press at (5, 590), far outside the disk, is expected to leave the view unchanged.
	drag(5, 590, 300, 300);
	assertEquals(p.x, at("2").x);
	}

@Test
public void shiftClickRestoresTheStart() {
	HTCoordS p = at("7");
	drag(300, 300, 200, 200);
	assertNotEquals(p.x, at("7").x);
	click(10, 590, MouseEvent.BUTTON1, InputEvent.SHIFT_DOWN_MASK);
	assertEquals(p.x, at("7").x);
	assertEquals(p.y, at("7").y);
	}

@Test
public void clickOpensTheLinkOfTheNode() throws Exception {
	click(at("6").x, at("6").y, MouseEvent.BUTTON1, 0);
	assertTrue(shown(), shown().endsWith("showDocument http://localhost/site/notas.html _parent"));
	out.reset();
	click(at("4").x, at("4").y, MouseEvent.BUTTON1, 0);
	assertFalse(shown().contains("showDocument"));
	start("data=arvore.txt");
	click(at("6").x, at("6").y, MouseEvent.BUTTON1, 0);
	assertTrue(shown(), shown().endsWith("/example/notas.html _blank"));
	// An absolute address is kept as it is, not joined to urlAdr.
	assertEquals("https://example.org/a.html", HTAction.linkURL("https://example.org/a.html", "http://localhost/site", 0, applet).toString());
	}

@Test
public void clickOnSeveralLinksOpensOneDialogWhoseButtonOpensItsLink() {
	click(at("2").x, at("2").y, MouseEvent.BUTTON1, 0);
	HTDialogLinks dialog = null;
	for (Window w : Window.getWindows())
		if (w instanceof HTDialogLinks && w.isDisplayable()) {
			assertNull(dialog);
			dialog = (HTDialogLinks) w;
			}
	assertEquals(0, ((HTAction) applet.getMouseListeners()[0]).fClickCount);
	Button two = (Button) dialog.getComponent(1);
	assertEquals("Guia", two.getLabel());
	// Dispatching the action event runs the button's listener at once; two lines are expected, in
	// order.
	two.dispatchEvent(new ActionEvent(two, ActionEvent.ACTION_PERFORMED, ""));
	assertEquals("http://localhost/site/docs/guia.html\nshowDocument http://localhost/site/docs/guia.html _parent", shown());
	assertFalse(dialog.isDisplayable());
	HTCoordS p = at("2");
	mouse(MouseEvent.MOUSE_PRESSED, p.x, p.y, MouseEvent.BUTTON1, 0);
	// A press and a release 10 pixels apart are expected not to count as a click.
	mouse(MouseEvent.MOUSE_RELEASED, p.x + 10, p.y, MouseEvent.BUTTON1, 0);
	assertEquals(0, ((HTAction) applet.getMouseListeners()[0]).fClickCount);
	}

@Test
public void clickOnThePictureOpensIt() {
	at("3");
	Rectangle b = node("3").label.getBox(model);
	click(b.x + b.width / 2, b.y + b.height + 10, MouseEvent.BUTTON1, 0);
	// The picture name has no '/' after index 0, so the HTDraw constructor loaded it from
	// "imagens/".
	assertTrue(shown(), shown().endsWith("/example/imagens/foto.png _parent"));
	}

@Test
public void homeButtonOpensTheHelpFile() throws Exception {
	// (15, 15) lies inside HOME, which spans 5 to 25 on both axes.
	click(15, 15, MouseEvent.BUTTON1, 0);
	assertEquals("showDocument http://localhost/ajuda.html _blank", shown());
	start("data=arvore.txt");
	click(15, 15, MouseEvent.BUTTON1, 0);
	assertEquals("", shown());
	}

@Test
public void lineGraphButtonShowsArcsAloneUntilTheNextBackgroundClick() {
	HTCoordS p = at("2");
	// (40, 15) lies inside GRAPH, which spans 30 to 50 by 5 to 25; the line-graph view draws no
	// labels, and findNode finds nothing.
	click(40, 15, MouseEvent.BUTTON1, 0);
	assertNotEquals(0xFFCC66, pixel(p.x - 20, p.y));
	assertNull(model.findNode(p));
	// A click elsewhere makes verifyGraphLine return 2 and clear the line-graph view.
	click(500, 100, MouseEvent.BUTTON1, 0);
	assertEquals(0xFFCC66, pixel(p.x - 20, p.y));
	}

private void clickLeavesBox(String id) {
	click(at(id).x, at(id).y, MouseEvent.BUTTON3, 0);
	HTDialogOpcoes dialog = (HTDialogOpcoes) ((HTAction) applet.getMouseListeners()[0]).f.getOwnedWindows()[0];
	// A click on the first check box is expected to close the options dialog.
	dialog.chk[0].dispatchEvent(new MouseEvent(dialog.chk[0], MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	assertFalse(dialog.isDisplayable());
	}

@Test
public void optionsHideAndShowTheDescendantsKeepingClosedFoldersBelow() {
	clickLeavesBox("5");
	clickLeavesBox("2");
	assertEquals('0', node("2").getNodeClientData().charAt(1));
	assertNull(model.findNode(at("6")));
	clickLeavesBox("2");
	assertSame(node("6"), model.findNode(at("6")));
	// show keeps hiding everything below any node whose flag [1] is off, so node 6 returns while
	// node 7 stays hidden.
	assertNull(model.findNode(at("7")));
	}

@Test
public void restingOnANodeShowsItsHint() throws Exception {
	HTCoordS p = at("5");
	mouse(MouseEvent.MOUSE_MOVED, p.x, p.y, MouseEvent.NOBUTTON, 0);
	mouse(MouseEvent.MOUSE_MOVED, p.x + 1, p.y, MouseEvent.NOBUTTON, 0);
	assertEquals(Cursor.HAND_CURSOR, applet.getCursor().getType());
	// The wait lets the hint appear once the pointer rests.
	Thread.sleep(900);
	assertTrue(node("5").hasHint);
	// The hint box starts at (x + 10, y + 12), so (x + 12, y + 14) lies inside its fill of 255,
	// 255, 225, which is 0xFFFFE1.
	assertEquals(0xFFFFE1, pixel(p.x + 12, p.y + 14));
	mouse(MouseEvent.MOUSE_MOVED, at("4").x, at("4").y, MouseEvent.NOBUTTON, 0);
	assertEquals(Cursor.DEFAULT_CURSOR, applet.getCursor().getType());
	mouse(MouseEvent.MOUSE_MOVED, 500, 100, MouseEvent.NOBUTTON, 0);
	assertFalse(node("5").hasHint);
	}

@Test
public void altKeyIsPrinted() {
	applet.dispatchEvent(new KeyEvent(applet, KeyEvent.KEY_RELEASED, 0, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_A, 'a'));
	assertEquals("Key Pressed a", shown());
	}
}
