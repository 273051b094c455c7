/*
 * Turns parsed static plugin registration documents into the platform's plugin, condition and
 * extension-point DTOs and bundles them into a StaticPluginCollector.
 * tranformAllStaticPluginCollections drives the flow: for each document it builds the named
 * condition map, then converts every plugin with its ExecuteAt associations, attaching referenced
 * or inline conditions. After that it merges the plugins and derives merged extension-point and
 * condition views from them. The three mergers and the application id supplier arrive through
 * setters and must be set before transforming, since they are used without null checks. Every
 * converted plugin, condition, parameter, association and extension point is marked non-deletable.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.StaticPluginMetadataMsg;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.plugin.manager.utils.ExtensionPointMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginConditionMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginRegistryMerger;
import com.galdarex.granite.platform.plugin.static_registration.Parameter;
import com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the transformation of static plugin data in the form of PluginRegistrations objects into PluginRegistryDTOs.
 */
public class StaticPluginRegistrationTransformer {

	private Logger logger = LoggerFactory.getLogger(StaticPluginRegistrationTransformer.class);

	private ExtensionPointMerger extensionPointMerger;
	private PluginRegistryMerger pluginRegistryMerger;
	private PluginConditionMerger pluginConditionMerger;
	
	/**
	 * get() is called on each plugin or condition conversion in convertPlugin rather than being
	 * read once here.
	 */
	private Supplier<Long> ossCoreApplicationId;

	/**
	 * Takes all of the static plugin definitions and transforms them into PluginRegistryDTO objects 
	 * based on data in PluginRegistrations POJOs.
	 * 
	 * It also populates an object called StaticPluginCollector which stores and lists of PluginRegistryDTO, 
	 * PluginExtensionPointDTO, PluginConditionDTO objects collected from the PluginRegistrations POJOs which 
	 * can be retrieved and used by callers.
	 * @param staticPluginRegistrations
	 * @return {@link StaticPluginCollector} collections of static plugins related metadata.
	 */
	public synchronized StaticPluginCollector tranformAllStaticPluginCollections(Map<String, PluginRegistrations> staticPluginRegistrations) {
		// Null or empty input returns a collector whose lists and maps are all empty, because the
		// collector initialises them that way.
		StaticPluginCollector collector = new StaticPluginCollector();
		if(staticPluginRegistrations!=null && !staticPluginRegistrations.isEmpty()) {
			List<PluginRegistryDTO> transformedDtos = new ArrayList<PluginRegistryDTO>();
			Set<String> pluginNames = new HashSet<String>();
			// This map is shared across all documents and also receives inline conditions during
			// conversion. A ref can therefore resolve to a condition from the same document, from
			// an earlier document in the input map's iteration order, or from an earlier inline
			// definition. Across documents putAll lets a later definition with the same name
			// replace an earlier one.
			Map<String, PluginConditionDTO> pluginConditions = new HashMap<String, PluginConditionDTO>();
			for(Map.Entry<String, PluginRegistrations> staticRegistration : staticPluginRegistrations.entrySet()) {
			  // Conditions of a document are added before its plugins are converted, so refs
			  // within the same document resolve.
			  pluginConditions.putAll(createPluginConditionMap(staticRegistration.getValue()));
			  for(PluginRegistrations.Plugin plugin : staticRegistration.getValue().getPlugin()) {
			    transformedDtos.add(convertPluginWithAssociations(plugin, pluginConditions));
			    pluginNames.add(plugin.getName());
			  }
			}

			// Merging runs only after every document is converted, so the merger receives all
			// converted plugins in one call, with null as its second argument.
			collector.plugins = pluginRegistryMerger.merge(transformedDtos, null);
	        // Extension points and conditions are derived from the merged plugins, not the raw
	        // documents, and createNamedMaps must come last so the maps reflect these final lists.
	        collector.pluginExtensionPoints = collectExtensionPoints(collector.plugins);
	        collector.pluginConditions = collectPluginConditions(collector.plugins);
	        collector.createNamedMaps();
		}
		
		return collector;
	}

	/**
	 * Inverts the plugin, association and condition graph into one condition per name, each
	 * holding copies of the associations that use it. For each condition on each association it
	 * makes fresh shallow copies of the association, its extension point and the plugin, links
	 * them, and appends that association copy to the condition. The first occurrence of a name
	 * creates the condition copy, with its associations emptied and its parameters copied one by
	 * one. Later occurrences reuse that first copy, so its own fields come from the first plugin
	 * seen.
	 */
	public List<PluginConditionDTO> collectPluginConditions(List<PluginRegistryDTO> plugins) {
		Map<String, PluginConditionDTO> dtos = new HashMap<String, PluginConditionDTO>();

		for(PluginRegistryDTO plugin : plugins) {
			if(plugin.getAssociations()!=null) {
				for(PluginAssociationDTO association : plugin.getAssociations()) {
					if(association.getConditions()!=null) {
						for(PluginConditionDTO condition : association.getConditions()) {
							// New copies are made per condition, so an association with two
							// conditions yields two independent association copies.
							PluginAssociationDTO associationDTO = new PluginAssociationDTO();
					        association.shallowCopyTo(associationDTO);
					        
							// pluginExtensionPoint
							PluginExtensionPointDTO extensionPointDTO = new PluginExtensionPointDTO();
							association.getPluginExtensionPoint().shallowCopyTo(extensionPointDTO);
							
						  PluginRegistryDTO pluginRegistryDTO = new PluginRegistryDTO();
						  plugin.shallowCopyTo(pluginRegistryDTO);
						  
						  // link the copied plugin and extension point into the association copy
							associationDTO.getField(3).load(pluginRegistryDTO);
							
							associationDTO.getField(5).load(extensionPointDTO);
							
						  if(dtos.containsKey(condition.getName())) {
						    // For example, condition C used by plugins P1 and P2 yields one C
						    // holding two association copies, one linked to a P1 copy and one to a
						    // P2 copy.
						    dtos.get(condition.getName()).getAssociations().loadOne(associationDTO);
						  } else {
						    PluginConditionDTO conditionDTO = new PluginConditionDTO();
						    condition.shallowCopyTo(conditionDTO);
						    // Whatever associations the shallow copy carried over are dropped, so
						    // the copy holds only those gathered here.
						    conditionDTO.getAssociations().clear();
						    conditionDTO.getAssociations().loadOne(associationDTO);
						    // copy each parameter as well so the condition keeps its parameters.
						    for(PluginParametersDTO parametersDTO : condition.getParameters()) {
						    	PluginParametersDTO param = new PluginParametersDTO();
						    	parametersDTO.shallowCopyTo(param);
						    	conditionDTO.getParameters().loadOne(param);
						    }
						    
			          dtos.put(conditionDTO.getName(), conditionDTO);
						  }
						}
					}
				}
			}
		}
		
		// The returned order follows HashMap iteration, not plugin order.
		return new ArrayList<PluginConditionDTO>(dtos.values());
	}
	
	/**
	 * Builds one extension point copy per plugin association that names an extension point, each
	 * holding a single association copy linked to a copy of the plugin. It then sorts the copies
	 * by id and hands them to extensionPointMerger. Conditions on the association are copied down
	 * to their parameters and run through pluginConditionMerger.
	 */
	public List<PluginExtensionPointDTO> collectExtensionPoints(List<PluginRegistryDTO> plugins) {
		List<PluginExtensionPointDTO> dtos = new ArrayList<PluginExtensionPointDTO>();
		
		// Any exception while building is printed to standard out and ends the loop, and the
		// points gathered up to then are still sorted and merged.
		try {
		
  		for(PluginRegistryDTO plugin : plugins) {
  			if(plugin.getAssociations()!=null) {
  				for(PluginAssociationDTO association : plugin.getAssociations()) {
  				  if(association.getPluginExtensionPoint()!=null) {
  				    // Associations without an extension point are skipped entirely, conditions
  				    // included.
  				    PluginAssociationDTO associationDTO = new PluginAssociationDTO();
                    association.shallowCopyTo(associationDTO);
                    
          				  if(association.getConditions()!=null) {
                    for(PluginConditionDTO condition : association.getConditions()) {
                      PluginConditionDTO conditionDTO = new PluginConditionDTO();
                      condition.shallowCopyTo(conditionDTO);
                      // copy each parameter as well so the condition keeps its parameters.
                      for(PluginParametersDTO parametersDTO : condition.getParameters()) {
                        PluginParametersDTO param = new PluginParametersDTO();
                        parametersDTO.shallowCopyTo(param);
                        conditionDTO.getParameters().loadOne(param);
                      }
                      associationDTO.getConditions().loadOne(conditionDTO);
                    }
                    
                    // If we have multiple conditions defined within the Plugin.ExecuteAt then we do need some consolidation of these.               
                    List<PluginConditionDTO> mergedCond = pluginConditionMerger.merge(associationDTO.getConditions());
                    // The merged conditions replace the copied ones rather than being appended to
                    // them.
                    associationDTO.getConditions().clear();
                    associationDTO.getConditions().load(mergedCond);
          				  }
          				
          				PluginExtensionPointDTO extensionPointDTO = new PluginExtensionPointDTO();
          				association.getPluginExtensionPoint().shallowCopyTo(extensionPointDTO);
          				
						  PluginRegistryDTO pluginRegistryDTO = new PluginRegistryDTO();
						  plugin.shallowCopyTo(pluginRegistryDTO);
						  
                    // Parameters are copied into a new CollectionField before loading into the
                    // plugin copy; a plugin with no parameters skips this step.
                    if(plugin.getParameters()!=null && !plugin.getParameters().isEmpty()) {
                      CollectionField<PluginParametersDTO> params = new CollectionField<PluginParametersDTO>();
                  	  CollectionField.copy((CollectionField) plugin.getParameters(), params);
                  	  pluginRegistryDTO.getParameters().load(params);
                    }
						  
							associationDTO.getField(3).load(pluginRegistryDTO);
							// Field 5 is loaded with null here, whereas collectPluginConditions
							// loads the extension point copy into it; in this view the extension
							// point copy holds the association instead.
							associationDTO.getField(5).load(null);
							// Each copy carries exactly one association, so extensionPointMerger
							// receives several copies of the same point when more than one plugin
							// targets it.
							extensionPointDTO.getAssociations().clear();
							extensionPointDTO.getAssociations().loadOne(associationDTO);
							extensionPointDTO.getAssociations().serializeAllLists(true);
			          dtos.add(extensionPointDTO);
  				  }
  				}
  			}
  		}
		} catch(Exception e) {
			e.printStackTrace(System.out);
		}
		
		// Sort the objects based on the Id.
		Collections.sort(dtos, new ExtensionPointDTOComparator());
		
		return extensionPointMerger.merge(dtos, null);
		
	}
	
	/**
	 * Iterates through all of the static conditions defined in a PluginRegistrations document and converts them into PluginConditionDTO objects.
	 * @param staticRegistration
	 * @return
	 */
	private Map<String, PluginConditionDTO> createPluginConditionMap(PluginRegistrations staticRegistration) {
	  Map<String, PluginConditionDTO> pluginConditions = new HashMap<String, PluginConditionDTO>();
	  for(PluginRegistrations.PluginCondition condition : staticRegistration.getPluginCondition()) {
	    PluginConditionDTO pluginCondition = convertPluginCondition(condition);
	    // Within one document the first definition of a name wins and later ones are logged and
	    // dropped; for example, two conditions named X keep the first.
	    if(pluginConditions.containsKey(pluginCondition.getName())) {
	      logger.warn("Duplicate Plugin Condition found {}, skipping ... ", pluginCondition.getName());
	    } else {
	      pluginConditions.put(pluginCondition.getName(), pluginCondition);
	    }
	  }
	  return pluginConditions;
	}

	/**
	 * Accepts a Plugin bean from a PluginRegistrations POJO converts it to a PluginRegistryDTO, iterate through the Associations (ExecuteAt elements)
	 * and attach the correct PluginConditionDefs to them based on the Map that we have extracted from the PluginRegistrations previously.
	 * @param staticPlugin
	 * @param pluginConditions
	 * @return
	 */
    private PluginRegistryDTO convertPluginWithAssociations(
        com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.Plugin staticPlugin, Map<String, PluginConditionDTO> pluginConditions) {
      PluginRegistryDTO dto = convertPlugin(staticPlugin);
      // Each ExecuteAt gets its own association and a fresh extension point DTO carrying only the
      // name, so two ExecuteAt blocks on the same point produce two separate extension point
      // objects.
      for(PluginRegistrations.Plugin.ExecuteAt association : staticPlugin.getExecuteAt()) {
        PluginAssociationDTO associationDTO = convertAssociation(association);
        PluginExtensionPointDTO extensionPointDTO = convertExtensionPoint(association.getExtensionPointName());
        associationDTO.setPluginExtensionPoint(extensionPointDTO);
        // Referenced conditions are attached before inline ones, so an association lists all refs
        // in ExecuteAt order followed by all inline conditions. Both helpers read dto's
        // parameters, which convertPlugin has already filled.
        addPluginConditionsToAssociation(pluginConditions, association, associationDTO, dto);
        addInLinePluginConditionsToAssociation(association, associationDTO, pluginConditions, dto);
        dto.getAssociations().add(associationDTO);
      }
      dto.getAssociations().serializeAllLists(true);
      return dto;
    }
    
    /**
     * Resolves each ref-style OnCondition against the shared condition map and attaches that
     * shared DTO to the association. Before attaching, it records on the condition a detached
     * snapshot of the association, extension point and plugin.
     */
    private void addPluginConditionsToAssociation(Map<String, PluginConditionDTO> pluginConditions, 
        com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.Plugin.ExecuteAt association, PluginAssociationDTO associationDTO, PluginRegistryDTO pluginRegistryDTO) {
       for(PluginRegistrations.Plugin.ExecuteAt.OnCondition condition : association.getOnCondition()) {
        if(StringUtils.isNotEmpty(condition.getRef())) {

          // a condition may not be a ref and an inline condition at the same time.
          if(!StringUtils.isEmpty(condition.getName())) {
            // This pass runs before the inline pass for the same ExecuteAt, so a condition with
            // both ref and name set fails here, with its name in the message.
            throw new PlatformRuntimeException(StaticPluginMetadataMsg.INVALID_CONDITION_REFERENCE(condition.getName()));
          }
          
          // A ref must already be in the map, either from a document definition or from an inline
          // condition converted on an earlier ExecuteAt or plugin.
          if(!pluginConditions.containsKey(condition.getRef()))
            throw new PlatformRuntimeException(StaticPluginMetadataMsg.POJO_CONDITION_NOT_FOUND(condition.getRef()));
          
          PluginConditionDTO pluginCondition = pluginConditions.get(condition.getRef());
            
          PluginAssociationDTO assoc = new PluginAssociationDTO();
          associationDTO.shallowCopyTo(assoc);
          assoc.getConditions().clear();
          assoc.getField(7).setDirty(false);
            
          PluginExtensionPointDTO extPoint = new PluginExtensionPointDTO();
          associationDTO.getPluginExtensionPoint().shallowCopyTo(extPoint);
          extPoint.getAssociations().clear();
          extPoint.getField(3).setDirty(false);
                    
          PluginRegistryDTO pluginRegistry = new PluginRegistryDTO();
          pluginRegistryDTO.shallowCopyTo(pluginRegistry);
          // Parameters are rebuilt as per-item shallow copies, so the snapshot holds new parameter
          // DTOs rather than the ones on the plugin being converted.
          if(pluginRegistry.getParameters()!=null)
              pluginRegistry.getParameters().clear();
          for(PluginParametersDTO parametersDTO : pluginRegistryDTO.getParameters()) {
            PluginParametersDTO param = new PluginParametersDTO();
            parametersDTO.shallowCopyTo(param);
            pluginRegistry.getParameters().loadOne(param);
          }
          // The snapshot plugin carries no associations, so the graph from condition to
          // association ends at this plugin copy.
          pluginRegistry.getAssociations().clear();
          pluginRegistry.getField(11).setDirty(false);
            
          assoc.setPluginExtensionPoint(extPoint);
          assoc.setPluginRegistry(pluginRegistry);
            
          // This mutates the shared map entry, so one condition object gains an association for
          // every ExecuteAt that references it, across all plugins.
          pluginCondition.getAssociations().loadOne(assoc);
          pluginCondition.getAssociations().serializeAllLists(true);
          associationDTO.getConditions().loadOne(pluginCondition);
        }
        associationDTO.getConditions().serializeAllLists(true);
      }
    }

    /**
     * Converts each OnCondition that has a name into a new condition DTO and attaches it to the
     * association; ref-only entries are skipped because the previous pass handled them.
     */
    private void addInLinePluginConditionsToAssociation(com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.Plugin.ExecuteAt association,
        PluginAssociationDTO associationDTO, Map<String, PluginConditionDTO> pluginConditions, PluginRegistryDTO pluginRegistryDTO) {
      //Inline conditions
      for(PluginRegistrations.Plugin.ExecuteAt.OnCondition condition : association.getOnCondition()) {
        if(StringUtils.isNotEmpty(condition.getName())) {
          
          // a condition may not be a ref and an inline condition at the same time.
          if(!StringUtils.isEmpty(condition.getRef())) {
            throw new PlatformRuntimeException(StaticPluginMetadataMsg.INVALID_CONDITION_REFERENCE(condition.getRef()));
          }
          associationDTO.getConditions().loadOne(convertInLinePluginCondition(condition, pluginConditions, associationDTO, pluginRegistryDTO));
        }
      }
      associationDTO.getConditions().serializeAllLists(true);
    }

	private PluginRegistryDTO convertPlugin(
			com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.Plugin staticPlugin) {
		return convertPlugin(staticPlugin.getName(), staticPlugin.getClassName(), staticPlugin.getEnabled(), staticPlugin.getClassType(), staticPlugin.getParameter());
	}
	
	private PluginConditionDTO convertPluginCondition(
			com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.PluginCondition staticPluginCondition) {
		return convertPluginCondition(staticPluginCondition.getName(), staticPluginCondition.getClassName(), staticPluginCondition.getParameter());
	}
	
	/**
	 * Builds a fresh condition DTO from the inline definition and gives it one association
	 * snapshot built the same way as in the referenced path. Unlike refs, each inline occurrence
	 * creates a new object, even when the same name appears again.
	 */
	private PluginConditionDTO convertInLinePluginCondition(com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.Plugin.ExecuteAt.OnCondition inlineCondition, Map<String, PluginConditionDTO> pluginConditions, PluginAssociationDTO associationDTO, PluginRegistryDTO pluginRegistryDTO) {
		PluginConditionDTO pluginCondition = convertPluginCondition(inlineCondition.getName(), inlineCondition.getClassName(), inlineCondition.getParameter());
		
        PluginAssociationDTO assoc = new PluginAssociationDTO();
        associationDTO.shallowCopyTo(assoc);
        assoc.getConditions().clear();
        assoc.getField(7).setDirty(false);
		
		
		PluginExtensionPointDTO extPoint = new PluginExtensionPointDTO();
		associationDTO.getPluginExtensionPoint().shallowCopyTo(extPoint);
		extPoint.getAssociations().clear();
		extPoint.getField(3).setDirty(false);
		
		PluginRegistryDTO pluginRegistry = new PluginRegistryDTO();
		pluginRegistry.getField(3).setDirty(false);
		pluginRegistryDTO.shallowCopyTo(pluginRegistry);
        if(pluginRegistry.getParameters()!=null)
            pluginRegistry.getParameters().clear();
		for(PluginParametersDTO parametersDTO : pluginRegistryDTO.getParameters()) {
			PluginParametersDTO param = new PluginParametersDTO();
			parametersDTO.shallowCopyTo(param);
	        pluginRegistry.getParameters().loadOne(param);
		}
		
		pluginRegistry.getAssociations().clear();
		pluginRegistry.getField(11).setDirty(false);
		
		assoc.setPluginExtensionPoint(extPoint);
		assoc.setPluginRegistry(pluginRegistry);
			
		pluginCondition.getAssociations().add(assoc);
		pluginCondition.getAssociations().serializeAllLists(true);
		
        // Putting it into the map replaces any earlier condition with that name, a document-level
        // one included. For example, an inline X on plugin P2 replaces document condition X, and a
        // ref to X on a plugin converted after P2 resolves to the inline one.
        pluginConditions.put(pluginCondition.getName(), pluginCondition);
		return pluginCondition;
	}
	
	private PluginRegistryDTO convertPlugin(String name, String className, boolean enabled, String classType, List parameters) {
		PluginRegistryDTO dto = new PluginRegistryDTO();
		return (PluginRegistryDTO) convertPlugin(dto, name, className, enabled, classType, parameters);
	}
	
	/**
	 * Conditions reuse the plugin conversion with enabled fixed to true and class type JAVA, so
	 * static condition definitions are always enabled and JAVA-typed.
	 */
	private PluginConditionDTO convertPluginCondition(String name, String className, List parameters) {
		PluginConditionDTO dto = new PluginConditionDTO();
		return (PluginConditionDTO) convertPlugin(dto, name, className, true, PluginTypes.JAVA.getValue(), parameters);
	}
	
	/**
	 * Fills the fields shared by plugins and conditions on the given DTO and returns that same
	 * object, which the callers cast back to its concrete type.
	 */
	private IAbstractPluginRegistryDTO convertPlugin(IAbstractPluginRegistryDTO dto, String name, String className, boolean enabled, String classType, List parameters) {
		if(!enabled)
			dto.setEnabled(Enabled.DISABLED);
		else
			dto.setEnabled(Enabled.ENABLED);
		dto.setClassType(PluginTypes.getEnumFromValue(classType));
		dto.setName(name);
		dto.setClassName(className);
		dto.setApplicationId(ossCoreApplicationId.get());
		// All objects that are staticly defined set this to false so they can't be deleted.
		dto.setDeletable(Boolean.FALSE);
		// The list is untyped, so entries that are not Parameter instances are ignored; a null
		// list throws NullPointerException.
		for (Object parameter : parameters) {
			if(parameter instanceof Parameter)
				dto.getParameters().loadOne(convertParameter((Parameter) parameter));
		}
		dto.getParameters().serializeAllLists(true);
		return dto;
	}
	
	private PluginParametersDTO convertParameter(Parameter parameter) {
		PluginParametersDTO parametersDTO = new PluginParametersDTO();
		parametersDTO.setName(parameter.getName());
		parametersDTO.setValue(parameter.getParamValue());
		// All objects that are staticly defined set this to false so they can't be deleted.
		parametersDTO.setDeletable(Boolean.FALSE);
		return parametersDTO;
	}
	
    private PluginAssociationDTO convertAssociation(
        com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations.Plugin.ExecuteAt staticAssociation) {
      PluginAssociationDTO associationDTO = new PluginAssociationDTO();
      associationDTO.setEnabled(Enabled.ENABLED);
      // A missing executionOrder defaults to 1, so an ExecuteAt without it gets order 1 while one
      // declaring 5 keeps 5.
      associationDTO.setExecutionOrder(staticAssociation.getExecutionOrder() == null ? 1 : staticAssociation.getExecutionOrder());
      // All objects that are staticly defined set this to false so they can't be deleted.
      associationDTO.setDeletable(Boolean.FALSE);
      return associationDTO;
    }
    
    /**
     * No id is set here, only the name, enabled and deletable flags.
     */
    private PluginExtensionPointDTO convertExtensionPoint(String extensionPointName) {
      PluginExtensionPointDTO extensionPointDTO = new PluginExtensionPointDTO();
      extensionPointDTO.setEnabled(Enabled.ENABLED);
      extensionPointDTO.setName(extensionPointName);
      // All objects that are staticly defined set this to false so they can't be deleted.
      extensionPointDTO.setDeletable(Boolean.FALSE);
      return extensionPointDTO;
    }
	
	/**
	 * @param pluginRegistryMerger the pluginRegistryMerger to set
	 */
	public void setPluginRegistryMerger(PluginRegistryMerger pluginRegistryMerger) {
		this.pluginRegistryMerger = pluginRegistryMerger;
	}
	
	/**
	 * @param pluginConditionMerger the pluginConditionMerger to set
	 */
	public void setPluginConditionMerger(PluginConditionMerger pluginConditionMerger) {
		this.pluginConditionMerger = pluginConditionMerger;
	}
	
	public void setExtensionPointMerger(ExtensionPointMerger extensionPointMerger) {
		this.extensionPointMerger = extensionPointMerger;
	}

	public void setOssCoreApplicationId(
			Supplier<Long> ossCoreApplicationId) {
		this.ossCoreApplicationId = ossCoreApplicationId;
	}
	
	
	
	/**
	 * Orders extension points by ascending extPointId and places null elements and those without
	 * an id first, so ids 7, null, 3 sort to null, 3, 7. Two entries without ids compare equal,
	 * and Collections.sort is stable, so their relative order is kept.
	 */
	class ExtensionPointDTOComparator implements Comparator<PluginExtensionPointDTO> {

		@Override
		public int compare(PluginExtensionPointDTO o1, PluginExtensionPointDTO o2) {
			if(o1!=null && o1.getExtPointId()!=null && o2!=null && o2.getExtPointId()!=null)
				return o1.getExtPointId().compareTo(o2.getExtPointId());
			if(o1!=null && o1.getExtPointId()!=null)
				return 1;
			if(o2!=null && o2.getExtPointId()!=null)
				return -1;
			return 0;
		}
		
		
	}
}
