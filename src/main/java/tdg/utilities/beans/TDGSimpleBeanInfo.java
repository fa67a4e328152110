/*
 * Abstract BeanInfo base that a subclass completes by supplying the bean class, a description, two
 * icon file names and a table of TDGSimplePropertyDescriptor settings. From these it builds the
 * BeanDescriptor, the PropertyDescriptor array and the icons. Icons are read through
 * SimpleBeanInfo.loadImage, which resolves the name as a resource relative to the BeanInfo class
 * and yields null when it is absent.
 */
package tdg.utilities.beans;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public abstract class TDGSimpleBeanInfo extends SimpleBeanInfo {

/**
 * Printed after the bean class name when getIcon gets an unsupported icon type.
 */
private final String ERRORMESSAGE= " Icon not found.";

protected TDGSimplePropertyDescriptor[] pDescInits;
protected Class beanClass;

protected abstract TDGSimplePropertyDescriptor[] getPropertyDescriptionInits();
protected abstract Class getBeanClass();
public abstract String getIcon16FileName();
public abstract String getIcon32FileName();
public abstract String getBeanDescription();

public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor beanDescriptor=new BeanDescriptor(getBeanClass());
	beanDescriptor.setShortDescription(getBeanDescription());
	return(beanDescriptor);
	}

/**
 * Rebuilt on every call, and the pDescInits and beanClass fields are refreshed each time. A listed
 * property that the bean class lacks gives null, so the Introspector analyses the class itself.
 */
public PropertyDescriptor[] getPropertyDescriptors() {	
	pDescInits=getPropertyDescriptionInits();
	beanClass=getBeanClass();
	int propSetSize=pDescInits.length;
	PropertyDescriptor[] pDesc=new PropertyDescriptor[propSetSize];              

	for (int i=0;i<propSetSize;i++) {
		String name=pDescInits[i].propertyName;
		String getter=pDescInits[i].getterName;
		String setter=pDescInits[i].setterName;
		Class editor=pDescInits[i].propertyEditor;
		boolean expert=pDescInits[i].expert;
		boolean bound=pDescInits[i].bound;
		boolean constrained=pDescInits[i].constrained;
		boolean hidden=pDescInits[i].hidden;

		try {
			// The getter and setter are looked up by the given names, and a null setter name makes
			// the property read-only. A missing method throws IntrospectionException.
			pDesc[i]=new PropertyDescriptor(name, beanClass, getter, setter);
			}	
	catch (IntrospectionException ex) {
					System.err.println(this.getClass().getName()+" getProps() data does not agree with introspected reality!");
					System.err.println(ex);
					// Any descriptors already built in earlier iterations are discarded.
					return null;
	}
	// Without an editor the default property editor lookup applies.
	if (editor!=null) pDesc[i].setPropertyEditorClass(editor);
	pDesc[i].setExpert(expert);
	pDesc[i].setBound(bound);
	pDesc[i].setConstrained(constrained);
	pDesc[i].setHidden(hidden);
                       }
	return(pDesc);
	}
public Image getIcon(int iconType) {
	Image IC;
	// Colour and mono requests of one size share the same file.
	if (iconType==BeanInfo.ICON_COLOR_16x16 || iconType==BeanInfo.ICON_MONO_16x16) {
		IC=loadImage(getIcon16FileName());
		if (IC==null) System.err.println("BeanInfo: could not find Icon 16x16");						  
	return(IC);
	} 
	else if (iconType==BeanInfo.ICON_COLOR_32x32 || iconType==BeanInfo.ICON_MONO_32x32) {
		IC=loadImage(getIcon32FileName());
		if (IC==null) System.err.println("BeanInfo: could not find Icon 32x32");
		return(IC);
	} 
	else System.err.println(getBeanClass()+ERRORMESSAGE);
		return null;
	}
}
