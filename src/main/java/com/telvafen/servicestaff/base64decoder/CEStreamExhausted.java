package com.telvafen.servicestaff.base64decoder;

import java.io.IOException;

/**
	 * Thrown when Base64Decoder encounters the end of its input.
	 */
	public class CEStreamExhausted extends IOException{
	}
