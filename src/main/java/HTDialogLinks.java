/*
 * Opens the links of one node from a dialog of buttons. Each button resolves its address with
 * HTAction.linkURL against the urlAdr parameter and asks the applet context to show it: in the
 * parent frame when openWindow is "self", else in a new window. It then disposes the dialog's
 * owner, and AWT disposes a window's owned windows with it, so the dialog closes too.
 */
import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

// Dialogo de links

public class HTDialogLinks extends Dialog {

	HTDraw model;
	Applet applet;

/**
 * Non-modal choice among the links of one node, "address`label@address`label": one button a link,
 * showing its label, or its address when it has none.
 */
public HTDialogLinks(Frame parent, HTDrawNode node, HTDraw model, Applet applet) {
	super(parent, node.getName(), false);
	this.model = model;
	this.applet = applet;
	String[] links = node.getURL().split("@");
	setLayout(new GridLayout(links.length, 1));
	for (String link : links) {
		int linkPos = link.indexOf("`");
		// A backtick at index 0 leaves the whole link as the address, so "a`b" gives address "a"
		// and label "b", while "`b" gives address "`b".
		final String xUrl = linkPos > 0 ? link.substring(0, linkPos) : link;
		// A trailing backtick, as in "a`", leaves no label, so the button shows the address "a".
		Button b = new Button(linkPos > 0 && linkPos < link.length() - 1 ? link.substring(linkPos + 1) : xUrl);
		b.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			AbreLink(xUrl);
			getOwner().dispose();
			}
		});
		add(b);
		}
	this.setBackground(Color.decode(node.getColor()));
	this.setForeground(Color.decode(node.getTextColor()));
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			getOwner().dispose();
			}
		});
	HTCoordS coord = node.getScreenCoordinates();
	// The dialog is placed 10 pixels left of and 150 below the node's screen point.
	setLocation(coord.x - 10, coord.y + 150);
	this.pack();
	}

// as HTAction opens a single link
private void AbreLink(String xUrl) {
	URL url = HTAction.linkURL(xUrl, model.getUrlAdr(), 0, applet);
	if (url != null)
		applet.getAppletContext().showDocument(url, model.getOpenWindow().trim().equals("self") ? "_parent" : "_blank");
	else System.out.println("URL Inválida " + xUrl);
	}
}
