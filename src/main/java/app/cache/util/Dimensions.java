/*
 * Mutable width-height pair; the getters return the public fields directly.
 */
package app.cache.util;

public class Dimensions {
	public int width;
	public int height;
	
	public Dimensions(int w,int h){
		width = w;
		height = h;
	}
	
	public int getWidth(){
	    return this.width;	
	}
	
	public int getHeight(){
	    return this.height;	
	}
}
