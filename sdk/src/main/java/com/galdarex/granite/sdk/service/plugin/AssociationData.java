/*
 * Holds the data for one association operation: the source object, the objects to associate and
 * disassociate, the association name, and the binding class and id. Values are set only through
 * the full constructor and there are no setters. The getters return the stored lists themselves,
 * so changes to a list's contents are seen by every holder.
 */
package com.galdarex.granite.sdk.service.plugin;

import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;

import java.util.List;

/**
 * Dto that contains all the data that needs to be passed between the relationship service and relationship plugins.
 * 
 * 
 */
public class AssociationData {

    /**
     * The source dto
     */
    private ManagedObject sourceDto;

    /**
     * The associated dtos
     */
    private List<ManagedObject> targetDtosToAssociate;

    /**
     * The disassociated dtos
     */
    private List<ManagedObject> targetDtosToDisassociate;

    /**
     * The name of the relationship
     */
    private String associationName;

    /**
     * The binding class of the relationship
     */
    private Class<? extends ManagedObjectBinding> bindingClass;

    /**
     * The binding id of the relationship.
     */
    private String bindingId;

    /**
     * Leaves every field null, so each getter returns null on an instance built this way.
     */
    public AssociationData() {

    }

    /**
     * Stores the two lists by reference without copying them.
     */
    public AssociationData(ManagedObject sourceDto, List<ManagedObject> targetDtosToAssociate, 
    		List<ManagedObject> targetDtosToDisassociate, String associationName, 
    		Class<? extends ManagedObjectBinding> bindingClass, String bindingId) {
        this.sourceDto = sourceDto;
        this.targetDtosToAssociate = targetDtosToAssociate;
        this.targetDtosToDisassociate = targetDtosToDisassociate;
        this.associationName = associationName;
        this.bindingClass = bindingClass;
        this.bindingId = bindingId;
    }

    public String getAssociationName() {
        return associationName;
    }

    public ManagedObject getSourceDto() {
        return sourceDto;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<ManagedObject> getTargetDtosToAssociate() {
        return targetDtosToAssociate;
    }

    public List<ManagedObject> getTargetDtosToDisassociate() {
    	return targetDtosToDisassociate;
    }

    public Class<? extends ManagedObjectBinding> getBindingClass() {
        return bindingClass;
    }

    public String getBindingId() {
        return bindingId;
    }
    
    @Override
	public String toString() {
		// Prints the binding class by its name, and the null check keeps toString from failing on
		// an instance built with the no-arg constructor.
		return "AssociationData [sourceDto=" + sourceDto + ", targetDtosToAssociate="
				+ targetDtosToAssociate + ", targetDtosToDisassociate=" + targetDtosToDisassociate 
				+ ", associationName=" + associationName + ", bindingClass="
				+ (bindingClass == null ? null : bindingClass.getName()) + ", bindingId=" + bindingId + "]";
	}

}
