package com.fensaria.muzibox.view.others;

/**
 * Splits a "major.minor.patch" version string into its numbers.
 */
final class VersionParser {
 private String version=null;
 private int firstDot=0;  // position of the first "."
 private int secondDot=0; // position of the second "."
 
 /**
  * Example: "2.10.3" gives firstDot 1 and secondDot 4, which parse to {2, 10, 3}.
  */
 public VersionParser(String ver){
  this.version=ver;
  this.firstDot=this.version.indexOf(".");
  this.secondDot=this.version.indexOf(".",this.firstDot+1);
 }
 
 public final int[] parseVersion(){
	 int[] value={Integer.parseInt(this.version.substring(0,this.firstDot)),
			 Integer.parseInt(this.version.substring(this.firstDot+1,this.secondDot)),
			 Integer.parseInt(this.version.substring(this.secondDot+1,this.version.length()))};
	return value;	
 }
}
