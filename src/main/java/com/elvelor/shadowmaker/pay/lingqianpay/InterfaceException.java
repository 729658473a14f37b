/*
 * Checked exception type that only forwards an optional message to Exception; the overridden
 * getMessage adds nothing.
 */
package com.elvelor.shadowmaker.pay.lingqianpay;

public class InterfaceException extends Exception {  
  
    public InterfaceException() {  
        super();  
    }  
  
    public InterfaceException(String message) {  
        super(message);  
    }  
  
    @Override  
    public String getMessage() {  
        return super.getMessage();  
    }  
  
}
