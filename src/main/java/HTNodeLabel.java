import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * The label of one node: a box in the node's colour with its name in its text colour, cut short
 * near the rim, framed while the node is marked.
 */
class HTNodeLabel {

private HTDrawNode node;

HTNodeLabel(HTDrawNode node) {
	this.node = node;
	}

// the name, cut to the room left between the node and the rim
String getText(HTDraw model) {
	FontMetrics fm = model.getFontMetrics();
	String s = node.getName();
	int room = (int) (model.r * (1 - Math.hypot(node.z.x, node.z.y)));
	while (s.length() > 1 && fm.stringWidth(s) > room) s = s.substring(0, s.length() - 1);
	return s;
	}

Rectangle getBox(HTDraw model) {
	FontMetrics fm = model.getFontMetrics();
	int w = fm.stringWidth(getText(model)) + 6, h = fm.getHeight() + 2;
	return new Rectangle(node.s.x - w / 2, node.s.y - h / 2, w, h);
	}

void draw(Graphics g, HTDraw model) {
	Rectangle b = getBox(model);
	g.setColor(Color.decode(node.getColor()));
	g.fillRect(b.x, b.y, b.width, b.height);
	g.setColor(Color.decode(node.getTextColor()));
	g.drawString(getText(model), b.x + 3, b.y + 1 + model.getFontMetrics().getAscent());
	if (node.mark) g.drawRect(b.x, b.y, b.width - 1, b.height - 1);
	}
}
