import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Objects;

/**
 * The hyperbolic view of the tree: lays the nodes out in the Poincare disk, moves them by disk
 * translations, draws arcs, labels, pictures, the hint and the home and line-graph buttons, and
 * finds the node under a screen point.
 */
class HTDraw {

private static final double D = 1.0;   // hyperbolic distance from a node to its children
private static final Rectangle HOME = new Rectangle(5, 5, 20, 20);
private static final Rectangle GRAPH = new Rectangle(30, 5, 20, 20);

private Applet applet;
private Font font = new Font("SansSerif", Font.PLAIN, 12);
private boolean fast = false;
private boolean hint = false;
private boolean lineGraph = false;
private boolean clickOnImage = false;

ArrayList<HTDrawNode> nodes = new ArrayList<HTDrawNode>();
int cx, cy, r;   // screen centre and radius of the disk

HTDraw(HTDrawNode root, Applet applet) {
	this.applet = applet;
	root.countLeaves();
	layout(root, 0, 0, 2 * Math.PI);
	show(root, false);
	for (HTDrawNode n : nodes) {
		String m = n.getNameImage();
		if (m.length() > 4)
			n.image = applet.getImage(applet.getCodeBase(), m.indexOf("/") > 0 ? m : "imagens/" + m);
		}
	}

// depth k on the circle of radius tanh(k D / 2); a node's wedge is shared by its children's leaves
private void layout(HTDrawNode n, int depth, double a0, double a1) {
	double rho = Math.tanh(depth * D / 2), a = (a0 + a1) / 2;
	n.ze = n.zo = n.z = new HTCoordE(rho * Math.cos(a), rho * Math.sin(a));
	nodes.add(n);
	double k = (a1 - a0) / n.leaves;
	for (HTDrawNode c : n.children) {
		layout(c, depth + 1, a0, a0 + k * c.leaves);
		a0 += k * c.leaves;
		}
	}

// the disk from the applet's size, and every node's screen point
void project() {
	Dimension d = applet.getSize();
	cx = d.width / 2;
	cy = d.height / 2;
	r = Math.max(Math.min(cx, cy) - 20, 1);
	for (HTDrawNode n : nodes) n.s = n.z.projectionEtoS(this);
	}

FontMetrics getFontMetrics() {
	return applet.getFontMetrics(font);
	}

// the map that takes from to the centre and the centre to to, on the points of the drag's start
void translate(HTCoordE from, HTCoordE to) {
	HTCoordE back = new HTCoordE(-from.x, -from.y);
	for (HTDrawNode n : nodes) n.z = n.zo.translate(back).translate(to);
	reDraw();
	}

void endTranslation() {
	for (HTDrawNode n : nodes) n.zo = n.z;
	}

void restore() {
	for (HTDrawNode n : nodes) n.zo = n.z = n.ze;
	reDraw();
	}

void translateToOrigin(HTDrawNode node) {
	translate(node.zo, new HTCoordE());
	endTranslation();
	}

void fastMode(boolean b) {
	fast = b;
	reDraw();
	}

void setHint(boolean b) {
	hint = b;
	}

void reDraw() {
	applet.repaint();
	}

// the node's picture, below its label, while its flag [0] is on
private Rectangle getFigura(HTDrawNode n) {
	if (n.image == null || !n.flag(0)) return null;
	Rectangle b = n.label.getBox(this);
	int w = n.image.getWidth(applet);
	return w < 0 ? null : new Rectangle(n.s.x - w / 2, b.y + b.height + 2, w, n.image.getHeight(applet));
	}

void paint(Graphics g) {
	project();
	g.setFont(font);
	g.setColor(Color.lightGray);
	g.drawOval(cx - r, cy - r, 2 * r, 2 * r);
	for (HTDrawNode n : nodes)
		for (HTDrawNode c : n.children)
			if (!c.hidden) {
				g.setColor(n.flag(2) ? Color.decode(n.getColor()) : Color.gray);
				g.drawLine(n.s.x, n.s.y, c.s.x, c.s.y);
				}
	for (HTDrawNode n : nodes) {
		if (n.hidden || fast || lineGraph) continue;
		n.label.draw(g, this);
		Rectangle p = getFigura(n);
		if (p != null) g.drawImage(n.image, p.x, p.y, applet);
		}
	FontMetrics fm = getFontMetrics();
	for (HTDrawNode n : nodes)
		if (hint && n.hasHint && !n.hidden) {
			int w = fm.stringWidth(n.getName()) + 6, h = fm.getHeight() + 2;
			g.setColor(new Color(255, 255, 225));
			g.fillRect(n.s.x + 10, n.s.y + 12, w, h);
			g.setColor(Color.black);
			g.drawRect(n.s.x + 10, n.s.y + 12, w, h);
			g.drawString(n.getName(), n.s.x + 13, n.s.y + 13 + fm.getAscent());
			}
	g.setColor(Color.black);
	g.drawRect(HOME.x, HOME.y, HOME.width, HOME.height);
	g.drawPolygon(new int[] {8, 15, 22, 20, 10}, new int[] {14, 8, 14, 22, 22}, 5);
	g.drawRect(GRAPH.x, GRAPH.y, GRAPH.width, GRAPH.height);
	g.drawPolyline(new int[] {34, 40, 46}, new int[] {21, 9, 21}, 3);
	}

// the shown node whose label or picture holds p
HTDrawNode findNode(HTCoordS p) {
	project();
	clickOnImage = false;
	for (int i = nodes.size() - 1; i >= 0 && !lineGraph; i--) {
		HTDrawNode n = nodes.get(i);
		if (n.hidden) continue;
		Rectangle f = getFigura(n);
		clickOnImage = f != null && f.contains(p.x, p.y);
		if (clickOnImage || n.label.getBox(this).contains(p.x, p.y)) return n;
		}
	return null;
	}

boolean getClickOnImage() {
	return clickOnImage;
	}

int verifyHomeClick(HTCoordS p) {
	return HOME.contains(p.x, p.y) ? 1 : 0;
	}

// 1 on the line-graph button; 2 when a click elsewhere closes the line-graph view
int verifyGraphLine(HTCoordS p) {
	if (GRAPH.contains(p.x, p.y)) return 1;
	if (!lineGraph) return 0;
	lineGraph = false;
	return 2;
	}

void setViewLineGraph() {
	lineGraph = true;
	reDraw();
	}

// flag [1] of the node's status hides or shows its descendants; a closed folder below stays closed
void folderFechadoGraphLine(HTDrawNode node) {
	show(node, node.hidden);
	}

private void show(HTDrawNode n, boolean hidden) {
	n.hidden = hidden;
	for (HTDrawNode c : n.children) show(c, hidden || !n.flag(1));
	}

void executaSearchWord(String word) {
	for (HTDrawNode n : nodes)
		n.setEspecialMark(word.length() > 0 && n.getName().toLowerCase().indexOf(word.toLowerCase()) >= 0);
	reDraw();
	}

String getHelpFile() {
	return Objects.toString(applet.getParameter("helpFile"), "");
	}

String getUrlAdr() {
	return Objects.toString(applet.getParameter("urlAdr"), "");
	}

String getOpenWindow() {
	return Objects.toString(applet.getParameter("openWindow"), "");
	}
}
