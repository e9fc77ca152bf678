/*
 * Turns mouse and key events on the applet into actions on the HTDraw model. Presses and drags
 * move the drawing, and clicks open a node's link, its image, a links dialog or an options dialog.
 * Pointer moves mark the node under the pointer and show its hint after a pause. mousePressed
 * records the start point that mouseDragged translates from, and mouseReleased ends the
 * translation and passes short gestures to mouseClicked. The static drag flag and fClickCount stop
 * hover handling while a drag or click is under way. A thread started by mouseMoved compares
 * nodeID and nodeID_A to decide whether a hint appears.
 */
import java.applet.Applet;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.Serializable;
import java.net.URL;

class HTAction implements Serializable,
				MouseMotionListener, 
				MouseListener , 
				KeyListener {

private HTDraw model = null;
private HTNodeLabel label = null;
private HTCoordE startPoint = null;
private HTCoordE endPoint = null;
private HTCoordS clickPoint = null;
/**
 * Node under the pointer: set by mouseClicked and by each mouseMoved, and read by the hint thread.
 */
private HTDrawNode node;
/**
 * Node marked before the current one; mouseMoved clears its mark and hint when the pointer leaves
 * it, a click or drag is pending, or the pointer is over an image.
 */
private HTDrawNode nodeA;
/**
 * Node whose hint the hint thread last switched on, so that hint is switched off before the next
 * one is shown.
 */
private HTDrawNode nodeAA = null;
private HTDrawNode nodeH = null;

/**
 * While above zero, mouseMoved skips hover handling; mouseClicked sets it back to 0 after acting
 * on a single click.
 */
protected volatile int fClickCount;
/**
 * IDs of the hovered node and of the previous one, with the empty string meaning no node; volatile
 * because the hint thread compares them after sleeping.
 */
protected volatile String nodeID = "";
protected volatile String nodeID_A = "";
private Applet applet;
/**
 * Static, so shared by every HTAction; while true, mouseMoved and the hint thread show no hints.
 */
private static boolean isDragged = false;
/**
 * Pixel position of the last press, compared in mouseReleased to tell a click from a drag.
 */
private static int     pxdrag  = -1;

private static int     pydrag  = -1;

int  dClkRes        = 1000; 		/* double click delay ms */
long timeMouseDown  = 0;
int lastX = 0;
int lastY = 0;

/**
 * Alternates between 0 and 1 on left clicks. A click without movement reaches mouseClicked both
 * from mouseReleased and from AWT's own click event, and the toggle lets only the first of the two
 * calls act.
 */
int jaExecutou=0;

/**
 * Frame owning the options dialog; disposing it on the next click or drag also closes that dialog.
 */
Frame f=null;

HTAction(HTDraw model, Applet applet) {

	this.model = model;
	startPoint = new HTCoordE();
	endPoint = new HTCoordE();
	clickPoint = new HTCoordS();
	this.applet = applet;

	}

/**
 * Shift held while pressing puts the model in fast mode for the drag. The press point is projected
 * into startPoint, the fixed origin that every later mouseDragged translates from.
 */
public void mousePressed(MouseEvent evt) {
	if (evt.isShiftDown()) {
		this.model.fastMode(true);
		}

	this.model.setHint(false);
	isDragged = true;
	startPoint.projectionStoE(evt.getX(), evt.getY(), this.model);
	pxdrag = evt.getX();
	pydrag = evt.getY();
	 
	}

public void mouseReleased(MouseEvent evt) {
	this.model.fastMode(false);
	this.model.endTranslation();
	isDragged = false;
	// Moving more than 20 pixels on either axis counts as a drag and opens nothing. For example, a
	// press at (100,100) and a release at (115,90) is still a click.
	if (Math.abs(pxdrag -evt.getX()) > 20 || Math.abs(pydrag - evt.getY())  > 20 ) {
		return;
	}
	mouseClicked(evt);
	}

public void mouseEntered(MouseEvent evt) {
	}

public void mouseExited(MouseEvent evt) {
	}
	
	// conta a quantidade de probabilidade de links no campo opcional
	// Url|link`x@Link2`y

int ContaLinks(String u) {
    // Returns the number of links, one more than the '@' characters, and 0 for null or blank;
    // "a@b@c" gives 3.
    int i=0;
	if (u==null) return(0);
    if (u.trim().length() < 1) return(0);
    for (int j=0; j< u.length(); j++) {
       if (u.charAt(j)=='@') i++;  
	   }
    i++;
    return(i);
	}

public void mouseClicked(MouseEvent evt) {
	URL url = null; // The source URL
       
   boolean imageSelected;	
   int ef=0;
      
	if (this.f != null) f.dispose();
		
	// fecha qualquer hint existente
	
	this.model.setHint(false);

	// Shift-click restores the model and does nothing else.
	if (evt.isShiftDown()) {
	    this.model.restore();
		 return;
		}

	this.clickPoint.x = evt.getX();
	this.clickPoint.y = evt.getY();

	node = this.model.findNode(clickPoint);

	// A right click on a node opens its non-modal options dialog, passing 0 for a node with
	// children, which enables the leaf checkbox, and 1 for a leaf.
	if (evt.getButton() == MouseEvent.BUTTON3 && node != null) {
		 
		 f = new Frame("Opcoes");
		 HTDialogOpcoes dialog;
		 
		 if (!node.isLeafNode()  ) {
		    dialog = new HTDialogOpcoes(f, node,0, this.model);
		    } else {
			dialog = new HTDialogOpcoes(f, node,1, this.model);
		    }
		 	 
		 	 
	    dialog.show();
		this.model.folderFechadoGraphLine(node);
		}
	 
	if (evt.getButton() == MouseEvent.BUTTON1) { 
	   //se click no background
	   if (node == null)  {
	   		if (jaExecutou == 1) {
	           jaExecutou = 0; 
	           fClickCount = 0;		  
			   return;
			   }
	   
			jaExecutou = 1;
			
			// A result of 1 opens the help file in a new browser window, but only if its address
			// is longer than two characters and parses as a URL.
			if (this.model.verifyHomeClick(clickPoint) == 1) {
				String s = this.model.getHelpFile();
				if (s.length() > 2) {
					ef=0;
					 
				    try {
					  url = new URL(s);
					} catch (Exception e) { ef=1;}

					if (ef==0) 
                       applet.getAppletContext().showDocument(url,"_blank");
					}
			   }
			    
			// A result of 1 calls setViewLineGraph and 2 just redraws; any other value changes
			// nothing.
			int clickEm  = this.model.verifyGraphLine(clickPoint);
			if (clickEm == 1) {
				this.model.setViewLineGraph();
				} 
			if (clickEm == 2) {
			   this.model.reDraw();
			   }
			   
			}	
			
		if (node  == null) return;
		
		fClickCount = evt.getClickCount();
		
		// Only a single click opens anything; with a click count above 1 nothing is opened.
		if (fClickCount == 1 && node != null) {
		
			fClickCount = evt.getClickCount();
	
	  	    if (fClickCount == 1 && node != null) {
	    		int SomenteImagem=1;
	    		String xUrl = node.getURL(); 
				imageSelected=this.model.getClickOnImage();	
				if (this.jaExecutou==1) {
				   this.jaExecutou = 0;
				   fClickCount = 0; 
				   return;
				   }
				   
				this.jaExecutou = 1;
				
				// caso contenha mais de 1 link
				if (!imageSelected && ContaLinks(xUrl) > 1 )    { 
				   // Not on the image and with at least two '@'-separated links, the links dialog
				   // lets the user pick one.
				   Frame f2 =  new Frame();
				   HTDialogLinks dialog = new HTDialogLinks(f2, node , this.model, this.applet );
				   dialog.show();
				   fClickCount = 0;
				   } else {
			            // SomenteImagem stays 1 when the node has no address longer than two
			            // characters, and then nothing opens unless the image was clicked. The
			            // address ends at the first backquote, so "page.html`Home" becomes
			            // "page.html".
			            if (xUrl != null && xUrl.trim().length() > 2) {
			       		   SomenteImagem = 0;
                           int linkPos = xUrl.indexOf("`");
                           if (linkPos > 0) xUrl=xUrl.substring(0,linkPos);
			       	       }
			        String PathUrl = this.model.getUrlAdr();
					   				
					if (imageSelected) {	   
					    try {
							 // An image name with a slash after its first character is resolved
							 // against the applet code base as given; otherwise it is looked up
							 // under imagens there.
							 if (node.getNameImage().indexOf("/") > 0) {
							 	url = new URL(applet.getCodeBase(),node.getNameImage());
								} else {
							 	url = new URL(applet.getCodeBase(),"imagens/"+node.getNameImage());
								}
							SomenteImagem = 0;
						} catch (Exception e) { ef=1;}
						} else {
						url = linkURL(xUrl, PathUrl, SomenteImagem, applet);
						if (url == null) ef=1;
						}
					 			
	                if (ef==0 && SomenteImagem == 0) { 
	                   // An open-window setting of "self" targets _parent; any other value opens a
	                   // new window.
	                   if (this.model.getOpenWindow().trim().equals("self")) {
					       System.out.println("_parent");
                           applet.getAppletContext().showDocument(url,"_parent");
					       } else {
					       System.out.println("_blank");
                           applet.getAppletContext().showDocument(url,"_blank");
		    	           }
					    } else
					    System.out.println("URL Inválida " + xUrl);	
					    	  
			          fClickCount = 0;
			        }
			        }
    		}
		}
	} // mouse cliked	

// The address of one link: HTDialogLinks opens its links through it too; null when malformed.
static URL linkURL(String xUrl, String PathUrl, int SomenteImagem, Applet applet) {
	URL url = null;
	int ef=0;
	if (xUrl == null) return null;
	// Addresses without "http:", "https:" or "file:" get the configured base
	// prefixed, with a slash added unless the address starts with one.
	if (PathUrl.length() > 2 && (xUrl.toLowerCase().indexOf("http:") < 0 && xUrl.toLowerCase().indexOf("https:") < 0 && xUrl.toLowerCase().indexOf("file:") <0 )) {
		// charAt(0) is reached only when SomenteImagem is 0, which mouseClicked passes only for
		// addresses over two characters. With base B, both "a.html" and "/a.html" become
		// "B/a.html".
		if (SomenteImagem==0 && xUrl.charAt(0) != '/' ) {
			xUrl = PathUrl + "/" + xUrl;
		} else {
			xUrl = PathUrl + xUrl;
		}
	}

	// fazer path local
	if (PathUrl.length() <= 2 && (xUrl.toLowerCase().indexOf("http:") < 0 && xUrl.toLowerCase().indexOf("file:") <0 )) {
		// With no base configured (two characters or fewer), a relative address is resolved
		// against the applet code base.
		try {
			System.out.println(applet.getCodeBase() + " "  + xUrl);
			url = new URL(applet.getCodeBase(),xUrl);
			System.out.println("OK");
		} catch (Exception e) { ef=1;System.out.println("OK");}
	} else {
		// Otherwise the now absolute or prefixed address is parsed on its own, and a parse failure
		// makes the method return null.
		try {
			System.out.println(xUrl);
			url = new URL(xUrl);
		} catch (Exception e) { ef=1;}
	}
	return ef==0 ? url : null;
	}
		
	
/**
 * Each drag event translates from the press point to the current point, and nothing moves while
 * either projection is invalid.
 */
public void mouseDragged(MouseEvent evt) {

	if (this.f != null) f.dispose();
	this.model.setHint(false);
	this.model.fastMode(true);
	isDragged = true;
	if (startPoint.isValid()) {
		endPoint.projectionStoE(evt.getX(),evt.getY(),model);
		if (endPoint.isValid()) {
	     this.model.translate(startPoint,endPoint);
	     }
		}
  	}
  

public void mouseMoved(MouseEvent evt) {
	
	
    Point curPos = evt.getPoint();
       
    clickPoint.x = curPos.x;
	clickPoint.y = curPos.y;
	
	// While a click is pending or a drag is under way, the previous node loses its mark and hint
	// and nothing else happens.
	if (fClickCount > 0 || isDragged)  {
		
	    if (this.nodeA != null) {
	   	    this.nodeA.setEspecialMark(false);
			this.nodeA.setHasHint(false);
			this.model.setHint(false); 
			this.model.reDraw();
			}
		return;
		}
	
    // Until the lookup below, node still holds the node found by the previous event, so this step
    // retires the node the pointer has just left.
    if (node==null) {
	   if (this.nodeA != null) {
	   	    this.nodeA.setEspecialMark(false);
			this.nodeA.setHasHint(false);
			this.model.setHint(false); 
			this.model.reDraw();
			}
			
		this.nodeA = null;
	  	
	   } else {
		    if (!nodeID.equals(nodeID_A))  {
		    	if (this.nodeA != null) {
		              this.nodeA.setHasHint(false);
					  this.model.setHint(false); 
			          this.model.reDraw();
				     }
				this.nodeA = node;
				this.nodeID_A = this.nodeID;
	    		}
	    	   
	   }

    node = this.model.findNode(clickPoint);

	if (node != null) {
	   String nodeURL = node.getURL();
	   if (this.ContaLinks(nodeURL) > 0) {
		   // The cursor is changed only when it differs, so it is not reset on every move.
		   if ( applet.getCursor().getType() != Cursor.HAND_CURSOR ) 
		        applet.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		   } else {
		   if ( applet.getCursor().getType() != Cursor.DEFAULT_CURSOR ) 
		        applet.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		   }
    } else
		   if ( applet.getCursor().getType() != Cursor.DEFAULT_CURSOR ) 
		        applet.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  		 
    
    // Over a node's image, no node is marked and no hint thread starts.
    if (this.model.getClickOnImage()) {
		if (this.nodeA != null) {
	   	    this.nodeA.setEspecialMark(false);
			this.nodeA.setHasHint(false);
			this.model.setHint(false); 
			this.model.reDraw();
			}
		
        return;
	    }	 	 

	if (node != null) {
	   if (this.nodeA != null) this.nodeA.setEspecialMark(false); 
	   node.setEspecialMark(true);
	   // The first move onto a node leaves nodeID_A different from nodeID, so no hint follows. A
	   // further move on the same node makes the two match, and the hint can appear.
	   if (nodeID.equals(nodeID_A) || nodeID_A.equals("")) {
	       nodeID_A = nodeID;
	       } else 	nodeID_A = "";
	   nodeID = node.getID();
	   
	   } else {

	   if (this.nodeA != null) {
	   	    this.nodeA.setEspecialMark(false);
			this.nodeA.setHasHint(false);
			this.model.setHint(false); 
			this.model.reDraw();
			}
		  
	   // Off any node nodeID is cleared, so a sleeping hint thread finds it empty and shows
	   // nothing.
	   nodeID_A = nodeID;
	   nodeID = "";
	   }
	   
	   
	  
		Runnable task = new Runnable() {
    		public void run() {
		
		 	try {
		 		
				// After the 600 ms wait, a click, drag or change of node in the meantime cancels
				// the hint.
				if (nodeID_A.equals("") || nodeID.equals(nodeID_A)) {
		       
		       try{
		      		Thread.sleep(600); 
					} catch(Exception e) {return;}
				
				if (fClickCount > 0 || isDragged)  {
				  node.setHasHint(false);
				  model.setHint(false);
				  return;
			   	  }
			
					        		
				if (!nodeID.equals("") && nodeID.equals(nodeID_A))  {
			   	    if (nodeAA != null) {
					       nodeAA.setHasHint(false);
					       }
				    node.setHasHint(true);
				    model.setHint(true); 
			  	    nodeAA = node;
			        } 
				}
		
			    model.reDraw();	
		    
				} catch (Exception e) {return;}
    	       
			  }
			};
			
	  if (node != null) {				
	  	 (new Thread(task)).start();
		 }
	
}
	

	public void keyTyped(KeyEvent ke) {
    }

	public void keyPressed(KeyEvent ke) {
    }

    /**
     * Escape, when a node is stored in nodeH, moves the drawing back to the origin for that node,
     * forgets it and clears the word search.
     */
    public void keyReleased(KeyEvent ke) {
        switch(ke.getKeyCode()) {
            case KeyEvent.VK_ESCAPE: 
                 if (nodeH != null) {
				   	  this.model.translateToOrigin(nodeH);
                      nodeH = null;	 
				      this.model.executaSearchWord("");
				      }
				 break;
			}
		// With Alt held, the typed character is only logged to the console.
		if (ke.isAltDown()) {	 
            System.out.println("Key Pressed "+ke.getKeyChar());
		} 
	}
}
