/*
 * Holds a derived binding as a DTO class, a binding name and an ordered list of relative bindings,
 * each naming a DAO class, a binding name and a Control choice. The classes only store values. The
 * relative binding list starts out empty and is replaced as a whole by its setter.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dao.DAO;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Used to represent derived bindings values within the composition hierarchy.
 */
public class DerivedBindingHolder {

    public static enum Control {
		FIRST("first"),
		LAST("last"),
		NONE(null);

		/**
		 * Reverse lookup from string value to constant, filled once by the static block below;
		 * NONE is stored under a null key, which HashMap permits.
		 */
		private static HashMap<String, Control> map = new HashMap<>();

		static {
			for (Control e : EnumSet.allOf(Control.class)) {
				map.put(e.getValue(), e);
			}
		}

		/**
		 * A null argument yields NONE, and any string other than exactly "first" or "last" yields
		 * null, so "FIRST" in capitals finds nothing.
		 */
		public static Control getEnumFromValue(String value) {
			return map.get(value);
		}

		private final String value;

		Control(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

    public static class RelativeBinding {
        private Class<? extends DAO> bindingDaoClass;
        private String bindingName;
        private Control control;

        public Class<? extends DAO> getBindingDaoClass() {
            return bindingDaoClass;
        }

        public void setBindingDaoClass(Class<? extends DAO> bindingDaoClass) {
            this.bindingDaoClass = bindingDaoClass;
        }

        public String getBindingName() {
            return bindingName;
        }

        public void setBindingName(String bindingName) {
            this.bindingName = bindingName;
        }

        public Control getControl() {
            return control;
        }

        public void setControl(Control control) {
            this.control = control;
        }
    }

    private Class dtoClass;
    private String bindingName;
    private List<RelativeBinding> relativeBindings = new ArrayList<>();

    public Class getDtoClass() {
        return dtoClass;
    }

    public void setDtoClass(Class dtoClass) {
        this.dtoClass = dtoClass;
    }

    public String getBindingName() {
        return bindingName;
    }

    public void setBindingName(String bindingName) {
        this.bindingName = bindingName;
    }

    public List<RelativeBinding> getRelativeBindings() {
        return relativeBindings;
    }

    /**
     * Replaces the list reference itself; passing null makes getRelativeBindings return null
     * instead of an empty list.
     */
    public void setRelativeBindings(List<RelativeBinding> relativeBindings) {
        this.relativeBindings = relativeBindings;
    }
}
