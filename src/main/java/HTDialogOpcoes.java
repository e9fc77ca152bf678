/*
 * Shows a small non-modal dialog with three checkboxes for one node: show leaf nodes, show figures
 * and highlight arcs. Their starting states come from the node's client-data string, where
 * character 0 is figures, 1 is leaves and 2 is arcs. The first click on any checkbox writes a new
 * three-character string to the node's client data and status, updates its graph line, redraws the
 * model and closes the dialog. Each opening therefore changes one option.
 */
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Dialogo de opcoes

public class HTDialogOpcoes extends Dialog {

	HTDrawNode node;
	HTDraw model;
	
	int altura   = 80;
	/**
	 * Index of the checkbox being built; it ends at 2, one below the box count, which OrganizaForm
	 * adds back.
	 */
	int NumChkBox = 0;
	
	boolean MostrarFolhas;
	boolean MostrarFiguras;
	boolean MostrarArcos;
	
	Checkbox[] chk = new  Checkbox [10];

/**
 * folhas is 0 for a node with children and 1 for a leaf; the title is the node name.
 */
public HTDialogOpcoes(Frame parent, HTDrawNode node, int folhas, HTDraw model) {
    super(parent,node.getName() , false);
	this.node=node;
	this.model=model;
	this.CriaCheckBoxes(folhas,this.node.getNameImage()); 
	this.OrganizaForm();
	}

// informa os campos que devem conter os checkboxes
private void CriaCheckBoxes(int folhas, String figura) {

	String op = node.getNodeClientData();
	// A two-character value gets a '0' appended, so arcs start unchecked: "11" becomes "110". Only
	// the first three characters are read.
	if (op.length() <= 2 ) op = op + "0"; 
	chk[NumChkBox] = new Checkbox("Exibir nós folhas");
	
	// analisa se esse noh possue folhas
	
	if (folhas == 0) {
		   if (op.charAt(1) == '0') {
		      MostrarFolhas=false;
			  chk[NumChkBox].setState(false);
			} else {
		      MostrarFolhas=true;
			  chk[NumChkBox].setState(true);
			}
	   } else { // nao tem folhas
	      // A leaf's box is shown checked but disabled.
	      MostrarFolhas=true;
	      chk[NumChkBox].setState(true);
	      chk[NumChkBox].enable(false);
		}
		
	// Each listener flips its own flag rather than reading the checkbox, then writes all options
	// at once.
	chk[NumChkBox].addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent mouseEvent) {
       if (MostrarFolhas) MostrarFolhas = false; else MostrarFolhas = true;
       CheckBoxClick(mouseEvent);
	   }
    });	
	
	add(chk[NumChkBox]);
	NumChkBox++;  
	chk[NumChkBox] = new Checkbox ("Exibir figuras");
	
	// The figures box is enabled only when the image name is longer than four characters.
	if (figura != null && figura.length() > 4) {
		if (op.charAt(0) == '0') {
			      MostrarFiguras=false;
			      chk[NumChkBox].setState(false);
			} else {
				  MostrarFiguras=true;
				  chk[NumChkBox].setState(true);
				}
	   } else { 
	   		chk[NumChkBox].setState(true);
	       chk[NumChkBox].enable(false);
		}
	chk[NumChkBox].addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent mouseEvent) {
       if (MostrarFiguras) MostrarFiguras = false; else MostrarFiguras = true;
       CheckBoxClick(mouseEvent);
	   }
    });	

	add(chk[NumChkBox]);
	NumChkBox++;
	
	chk[NumChkBox] = new Checkbox ("Realçar/Mostrar arcos");
	if (op.charAt(2) == '0') {
			      MostrarArcos=false;
			      chk[NumChkBox].setState(false);
			} else {
				  MostrarArcos=true;
				  chk[NumChkBox].setState(true);
				}
	chk[NumChkBox].addMouseListener(new MouseAdapter() {
    public void mouseClicked(MouseEvent mouseEvent) {
       if (MostrarArcos) MostrarArcos = false; else MostrarArcos = true;
       CheckBoxClick(mouseEvent);	   
       }
    });	
    
	add(chk[NumChkBox]);

	}
	
// informa carecteristicas da GUI

private void OrganizaForm() {

	this.setResizable(false);
	// Color.decode accepts number strings such as "#RRGGBB" and throws NumberFormatException for
	// anything else.
	this.setBackground(Color.decode(node.getColor()));
	this.setForeground(Color.decode(node.getTextColor()));
	addWindowListener(new WindowAdapter() {
       	public void windowClosing(WindowEvent e) {
			dispose();
		 	}
       	});
	
	setLayout(new GridLayout(NumChkBox+1,1));
	HTCoordS coord = node.getScreenCoordinates();
	// The dialog is placed 10 pixels left of and 150 below the node's screen point; pack then
	// resizes it to fit the boxes.
	setBounds(coord.x-10, coord.y+150, 50, 40 + 20*NumChkBox);
	this.pack();
	}


/**
 * The four exclusive tests build the figures and leaves characters, then the arcs character is
 * appended. For example, leaves on, figures off and arcs on gives "011".
 */
private void CheckBoxClick(MouseEvent mouseEvent) {
 
 String op = "11";
 if (! this.MostrarFolhas  && !this.MostrarFiguras ) {
      node.setNodeClientData("00");
      op = "00";
      }
 if (!this.MostrarFolhas && this.MostrarFiguras ) {
      node.setNodeClientData("10");
      op = "10";
   	   }
 if (this.MostrarFolhas &&  !this.MostrarFiguras  ) {
      node.setNodeClientData("01");
      op = "01";
   	   }
    
 if ( this.MostrarFolhas &&  this.MostrarFiguras ) {
      node.setNodeClientData("11");
      op = "11";
   	   }
   	 
 if (this.MostrarArcos) { 
    op = op + "1";
    } else { 
    op = op + "0";
    }
     
 // The full three-character value replaces the two-character one set above and is also stored as
 // the status.
 node.setNodeClientData(op); 	   
 node.setNodeClientStatus(op); 
 this.model.folderFechadoGraphLine(node);
 this.model.reDraw();
 this.dispose();
 }
 
}
