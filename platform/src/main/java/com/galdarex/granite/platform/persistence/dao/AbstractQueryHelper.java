package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dto.DTO;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * The AbstractQueryHelper provides helper methods to query all the subclass
 * DAOs returned by the {@code public Class<DAO>[] getSubclassDAOClasses();}
 * method of the {@link AbstractDAOIntf} interface.
 */
public class AbstractQueryHelper
{
	/**
	 * Gets subclass DTOs.
	 *
	 * @param <T>           the type parameter
	 * @param ds            the DsReference
	 * @param queryDTO      the querying DTO
	 * @param fetchSet      the desired FetchSet
	 * @param restrictions  the desired QueryRestrictions
	 * @param superInstance the AbstractDAOIntf instance
	 * @return Matching DTOs
	 * @throws SQLException             the SQL Exception
	 * @throws QueryRestrictionException See {@link QueryRestrictionException}
	 */
	public static <T extends DTO> ArrayList<T> getQuery(DsReference ds, T queryDTO, FetchSet fetchSet, QueryRestrictions restrictions,
														AbstractDAOIntf superInstance)
			throws SQLException, QueryRestrictionException
	{
		DAO subDAO;
		DTO subDTO;
		// Results from every subclass DAO are appended in the order getSubclassDAOClasses returns
		// them, so an empty array gives an empty list.
		ArrayList<T> rslts = new ArrayList<>();

		try
		{
			for (Class<DAO> cls : superInstance.getSubclassDAOClasses())
			{
				subDAO = DAOSingletonFactory.getDAO(cls);
				subDTO = null;

				try
				{
					subDTO = subDAO.getDTOInstance();
				}

				catch (Exception e)
				{
					throw new IllegalStateException("Unable to create DTO instance for " + cls.getName(), e);
				}

				// The query values are copied onto a fresh instance of each subclass DTO, so each
				// subclass DAO receives a query of its own DTO type.
				queryDTO.shallowCopyTo(subDTO);
                rslts.addAll(subDAO.get(ds, subDTO, restrictions, fetchSet));
			}
		}

		catch (PlatformException pe)
		{
			// Only QueryRestrictionException reaches the caller. Any other PlatformException ends
			// the loop, and the results gathered so far are returned.
			if (pe instanceof QueryRestrictionException)
			{
				throw (QueryRestrictionException)pe;
			}
		}

		return rslts;
	}

	/**
	 * Counts the matching subclass DTOs.
	 *
	 * @param <T>           the type parameter
	 * @param ds            the DsReference
	 * @param queryDTO      the querying DTO
	 * @param fetchSet      the desired FetchSet
	 * @param restrictions  the desired QueryRestrictions
	 * @param superInstance the AbstractDAOIntf instance
	 * @return the number of matching DTOs
	 * @throws SQLException             the SQL Exception
	 * @throws QueryRestrictionException See {@link QueryRestrictionException}
	 */
	public static <T extends DTO> Long getCount(DsReference ds, T queryDTO, FetchSet fetchSet, QueryRestrictions restrictions, 
										AbstractDAOIntf superInstance)
		throws SQLException, QueryRestrictionException 
	{
		DAO subDAO;
		DTO subDTO;
		// The counts of all subclass DAOs are summed, so the total is 0 when there are none.
		Long count = new Long(0);

		try
		{
		    for (Class<DAO>  cls : superInstance.getSubclassDAOClasses()) 
		    {
			    subDAO = DAOSingletonFactory.getDAO(cls);
			    subDTO = null;
			    
			    try
			    {
			        subDTO = subDAO.getDTOInstance();
			    }
			    catch (Exception e)
			    {
			        throw new IllegalStateException("Unable to create DTO instance for " + cls.getName(), e);
			    }
			    
			    queryDTO.shallowCopyTo(subDTO);
			    // Counted with the restrictions and fetch set that getQuery hands to its get, so the
			    // total matches the rows getQuery returns.
		        count += subDAO.count(ds, subDTO, restrictions, fetchSet);
		    }
		}
		catch (PlatformException pe)
		{
			// As in getQuery, any other PlatformException returns the partial sum gathered so far.
			if (pe instanceof QueryRestrictionException)
			{
				throw (QueryRestrictionException)pe;
			}
		}
		
		return count;
	}
}
