/*
 * Lists every tile kind, each with a number, a short label and a display name. toString gives the
 * short label, getDisplayName gives the display name, and Tile.toJson stores name(), the
 * constant's own name. So CROSSROADS is written to JSON as "CROSSROADS", prints as "X" and is
 * shown as "Crossroads".
 */
package info.tmouse.tmlazor.core.element;

public enum TileType {
	EMPTY 							(1,  "Empty",            "Empty"),     
	BLOCK 							(2,  "Block",            "Blocker"),
	LAZOR 							(3,  "Lazor",            "Lazor"),
	MIRROR							(5,  "Mirror",           "Mirror"),
	SPLITTER_T					(5,  "Splitter_T",       "T-Split"),
	PRISM								(55, "Prism",            "Prism"),
	WIN_RECEIVER_SPHERE	(7,  "WinReceiverSphere","Target"),   
  REFOCUSER           (8,  "Refocuser",        "Refocuser"),
  LOSE_RECEIVER_SPHERE(9,  "LoseReceiverSphere","Lose"), 
	ONE_WAY							(10, "OneWay",           "One Way"), 
	TWO_WAY							(11, "TwoWay",           "Tunnel"), 
	SPLITTER_Y					(12, "Splitter_Y",       "Y-Split"),
  PASS                (13, "Pass",             "Pass"),
	CROSSROADS					(14, "X",                "Crossroads"),
	MULTIWIN            (15, "MWin",             "Multi Target"),  	
	MIRROR_DUAL         (16, "MDual",            "Dual Mirror"), 
	FILTER              (17, "Flt",              "Filter"),
	BACKFIRE						(18, "BF",               "BackFire"),	
	DUALARM	   					(19, "DA",               "Dual Arm"),
	CLONE	   	    			(19, "CL",               "Clone"),
	RGB	   	    	  		(20, "RGB",              "RGB Separator"),
	PRISM_M	   	    		(21, "P_M",              "Prism M");
	
  private int number;
  private String label;
  private String displayName;
  
  /**
   * Arguments are the number, the short label returned by toString, and the display name returned
   * by getDisplayName.
   */
  TileType(int num,  String label, String name)
  {
    this.number = num;
    this.label = label;
    this.displayName = name;
  }
  
  public final String getDisplayName() { return displayName; }
  
  /**
   * Overrides the usual enum toString, so string concatenation or formatting with %s yields the
   * label. Example: MULTIWIN prints "MWin", while name() is still "MULTIWIN".
   */
  @Override
  public final String toString() {
    return label;
  }
}
