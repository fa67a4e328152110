/*
 * Plain holder of one property's settings, read field by field by TDGSimpleBeanInfo in the same
 * package. The shorter constructors chain to the full one, which defaults to visible, no editor,
 * and not expert, bound or constrained.
 */
package tdg.utilities.beans;

import tdg.utilities.TDGStringKit;

public class TDGSimplePropertyDescriptor {
String propertyName;
String getterName;
String setterName;
Class propertyEditor;
boolean expert;
boolean bound;
boolean constrained;
boolean hidden;

public TDGSimplePropertyDescriptor(String uncapsPropGetSetName) {
	// Derives accessor names from the property name: "size" gives getSize and setSize. An empty
	// name gives plain "get" and "set".
	this(uncapsPropGetSetName,"get"+TDGStringKit.capitalize(uncapsPropGetSetName),"set"+TDGStringKit.capitalize(uncapsPropGetSetName));
	}
public TDGSimplePropertyDescriptor(String propertyName,String getter,String setter) {
	this(propertyName,getter,setter,false);
	}
public TDGSimplePropertyDescriptor(String propertyName,String getter,String setter,boolean hidden) {
	this(propertyName,getter,setter,hidden,null);
	}
public TDGSimplePropertyDescriptor(String propertyName,String getter,String setter,boolean hidden,Class editor) {
	this(propertyName,getter,setter,hidden,editor,false,false,false);
	}
/**
 * Parameter order is hidden, editor, expert, bound, constrained, which differs from the field
 * order, so positional calls must follow it.
 */
public TDGSimplePropertyDescriptor(String propertyName,String getter,String setter,boolean hidden,Class editor,boolean expert,boolean bound,boolean constrained) {
	this.propertyName=propertyName;
	this.getterName=getter;
	this.setterName=setter;
	this.propertyEditor=editor;
	this.expert=expert;
	this.bound=bound;
	this.constrained=constrained;
	this.hidden=hidden;
	}
}
