/*
 * Wraps a native handle value, where zero means unset, and frees it once through the subclass's
 * freeHandle when it is released or finalized.
 */
package com.sylelor;

public abstract class Handle {
	public Handle() {
		this(0);
	}
	public Handle(long lHandleVal) {
		m_lHandleVal = lHandleVal;
	}
	
	protected abstract void freeHandle(long l);
	
	public long handle() {
		return m_lHandleVal;
	}
	
	public boolean isSet() {
		return m_lHandleVal != 0;
	}
	
	/**
	 * Only positive values are freed and cleared, so a negative value stays set and is never
	 * passed to freeHandle.
	 */
	public void release() {
		if (m_lHandleVal > 0) {
			freeHandle(m_lHandleVal);
			m_lHandleVal = 0;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try { 
			release();
		}
		// errors from release are ignored so that super.finalize() still runs
		catch (Throwable t) {
		}
		
		super.finalize();	
	}
	
	private long m_lHandleVal;
	
	public static Handle NullHandle() {
		return new Handle() {
			@Override
			protected void freeHandle(long l) {
				// nothing to free
			}
		};
	}
}
