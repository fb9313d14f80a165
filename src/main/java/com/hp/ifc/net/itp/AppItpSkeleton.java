package com.hp.ifc.net.itp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the skeletons (S classes). initialize() names the class that implements the interface
 * and its methods; a call with method index n runs methods[n] on an instance of that class,
 * created at the first call.
 */
public abstract class AppItpSkeleton {

	private Class _baseClass = null;
	private Method[] _methods = null;
	private Object _instance = null;

	/**
	 * Set the base class and the methods; called once before the first call.
	 */
	public abstract void initialize();

	protected void setBaseClass(Class baseClass) {
		_baseClass = baseClass;
	}

	/**
	 * @param methods the methods of the base class in the order of the proxy's method indexes
	 */
	protected void setMethods(Method[] methods) {
		_methods = methods;
	}

	/**
	 * @return the result of the method, or what it throws
	 */
	public Object invoke(int methodIndex, Object[] args) throws Exception {
		synchronized (this) {
			if (_instance == null)
				_instance = _baseClass.newInstance();
		}
		try {
			return _methods[methodIndex].invoke(_instance, args);
		} catch (InvocationTargetException e) {
			if (e.getTargetException() instanceof Error)
				throw (Error) e.getTargetException();
			throw (Exception) e.getTargetException();
		}
	}
}
