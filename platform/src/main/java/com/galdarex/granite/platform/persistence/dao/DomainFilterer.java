package com.galdarex.granite.platform.persistence.dao;

/**
 * Marker interface for DAO objects that support query domains and/or filters.
 */
public interface DomainFilterer {
}
