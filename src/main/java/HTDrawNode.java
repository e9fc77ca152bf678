import java.awt.Image;
import java.util.ArrayList;

/**
 * One node of the tree, with its label and its points in the disk: from the layout, at the start
 * of a drag, now, and on the screen.
 */
class HTDrawNode {

// id, parentId, name, url, image, color, textColor, flags: one line of the tree file
private String[] fields;
private String clientData;
private String status;

ArrayList<HTDrawNode> children = new ArrayList<HTDrawNode>();
HTNodeLabel label = new HTNodeLabel(this);
Image image = null;
int leaves = 1;
HTCoordE ze = null;    // layout
HTCoordE zo = null;    // at the start of the drag
HTCoordE z = null;     // now
HTCoordS s = new HTCoordS();
boolean mark = false;
boolean hasHint = false;
boolean hidden = false;

HTDrawNode(String[] fields) {
	this.fields = fields;
	clientData = status = fields[7];
	}

String getID()        { return fields[0]; }
String getName()      { return fields[2]; }
String getURL()       { return fields[3]; }
String getNameImage() { return fields[4]; }
String getColor()     { return fields[5]; }
String getTextColor() { return fields[6]; }

boolean isLeafNode() {
	return children.isEmpty();
	}

HTCoordS getScreenCoordinates() {
	return s;
	}

void setEspecialMark(boolean b) {
	mark = b;
	}

void setHasHint(boolean b) {
	hasHint = b;
	}

String getNodeClientData() {
	return clientData;
	}

void setNodeClientData(String d) {
	clientData = d;
	}

void setNodeClientStatus(String d) {
	status = d;
	}

// flag i of the status ([0] picture, [1] descendants, [2] arcs) is on
boolean flag(int i) {
	return status.length() > i && status.charAt(i) != '0';
	}

int countLeaves() {
	if (!children.isEmpty()) leaves = 0;
	for (HTDrawNode c : children) leaves += c.countLeaves();
	return leaves;
	}
}
