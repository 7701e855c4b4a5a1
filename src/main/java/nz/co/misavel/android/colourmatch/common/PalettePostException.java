package nz.co.misavel.android.colourmatch.common;

/**
 * Palette Post Exception classes indicate conditions that a reasonable
 * application might want to catch.  
 */
public final class PalettePostException extends java.lang.Exception {
	
	/**
	 * Constructs a new exception with the specified detail message.
	 * @param message a detailed message
	 */
	public PalettePostException(String message) {
		 // Only a message is kept; no underlying cause is attached.
		 super(message);
	}
	
}
