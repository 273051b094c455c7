/*
 * Keeps license checkouts entirely in process memory, as the singleton behind the factory's "Mock"
 * option. Checkouts go through checkOutLeasedLicense, which raises a per-type counter capped at
 * ten, records each issued License in a shared list, registers a definition the first time a type
 * is seen, and mirrors the checkout into user state through the superclass. Returning a license
 * reverses the count, the list entry and the user state. Lookups and bulk returns tie licenses to
 * a session by comparing the license client id with the string form of the session client id.
 * Nothing is persisted, so all state lives only as long as this instance.
 */
package com.galdarex.granite.platform.license.fake;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.license.AbstractLicenseService;
import com.galdarex.granite.platform.license.License;
import com.galdarex.granite.platform.license.LicenseDefinition;
import com.galdarex.granite.platform.license.LicenseInheritanceGraph;
import com.galdarex.granite.platform.license.LicenseService;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Simple implementation of the license service.
 * This implementation keeps all licenses in memory.
 * 
 */
public class FakeLicenseService extends AbstractLicenseService
{
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(FakeLicenseService.class);

	/**
	 * Created once when the class loads; since the constructor is private, getSingletonInstance is
	 * the only way to obtain it.
	 */
	private static final LicenseService service = new FakeLicenseService();
	
	/**
	 * Holds every license currently out, for all clients; loops that may remove entries iterate
	 * over a copy.
	 */
	private final List<License> licenses = Collections.synchronizedList(new ArrayList<License>(32));
	private final Map<String, LicenseDefinition> theDefinitions = new HashMap<String, LicenseDefinition>(32);

	/**
	 * Counts the licenses out per license type. A type gets an entry on its first checkout, and
	 * only deleteAllLicenses drops entries.
	 */
	private final Map<String, Integer> clientHolder = Collections.synchronizedMap(new HashMap<String, Integer>(128));
	
	private final LicenseInheritanceGraph graph = new LicenseInheritanceGraph();
	
	// Maximum number of licenses of one type that may be checked out at a time.
	private static final int MAX_LICENSE_COUNT = 10;
	
	/**
	 * Constructor.
	 */
	private FakeLicenseService()
	{
	}
	
	/**
	 * Get an instance of the service.
	 * 
	 * @return an LicenseService
	 */
	public static LicenseService getSingletonInstance()
	{
		return service;
	}

    
    /**
     * Integer.MAX_VALUE milliseconds is about 24.8 days, so removeExpiredLicenses can drop an
     * unrenewed plain checkout after roughly that long.
     */
    @Override
    public License checkOutLicense(final UserSession session, final String licenseType, final boolean useEquivalent) throws PlatformException
    {
    	// Lease for the longest time that fits in an int.
    	return checkOutLeasedLicense(session,licenseType,useEquivalent,Integer.MAX_VALUE);
    }

	@Override
	public void returnLicense(final UserSession session, final License license) throws PlatformException
	{
		log.info("Returning license: "+license);
		
		// Decrements the type's count so another checkout of that type fits under the cap, then
		// drops the license from the list and clears the user state recorded at checkout.
		final String type = license.getType();

		final Integer count = clientHolder.get(type);
		
		final Integer newCount = count.intValue()-1;
		
		clientHolder.put(type,newCount);
		
		licenses.remove(license);
		
		final DsReference ds = session.getPlatformContext().getDsReference();
		
		super.clearUserState(ds,license.getClientID(),license.getType());
	}
    
    @Override
    public void returnAllLicenses(final UserSession session) throws PlatformException
    {
        // Iterate over a copy, returnLicense removes from the list.
        for (final Object o : new ArrayList<License>(licenses))
        {
            final License license = (License) o;
            // A license belongs to the session when its client id equals the session's client id
            // as a string; hasCheckedOut and hasLicense use the same test.
            if (license.getClientID().equals(session.getClientId().toString()))
            {
                returnLicense(session, license);
            }
        }
    }

	public void deleteLicense(final UserSession session, final License license) throws PlatformException
	{
		log.info("Deleting license: "+license);
		
		// Deleting releases exactly what returning does: the count, the list entry and the user
		// state.
		this.returnLicense(session, license);
	}
    
    @Override
    public void deleteDaysOldLicense(final UserSession session, final long daysOld) throws PlatformException
    {
        log.info("Deleting all licenses "+daysOld+" or more days old.");
		
		long now = System.currentTimeMillis();
		// For example, daysOld 2 puts the cutoff 172,800,000 ms before now, computed in long
		// arithmetic; each license issued before the cutoff goes through returnLicense.
		final long daysAgo = now - (daysOld * 24L * 60L * 60L * 1000L);

		// Iterate over a copy, returnLicense removes from the list.
		for(final Object o : new ArrayList<License>(licenses))
		{
			final License license = (License) o;
			if (license.getIssuedOn()<daysAgo)
			{
				returnLicense(session,license);
			}
		}
    }
    
    @Override
    public void deleteAllLicenses(final UserSession session) throws PlatformException
    {
    	log.info("Deleting all checked out licenses.");
		
    	// Resets counts and the license list, but keeps theDefinitions, so types seen earlier are
    	// still reported as supported.
    	clientHolder.clear();

		licenses.clear();
    }

    @Override
    public List<License> hasCheckedOut(final UserSession session) throws PlatformException
    {
        List<License> list = new ArrayList<License>();
        for (final Object o : licenses)
        {
            final License license = (License) o;
            if (license.getClientID().equals(session.getClientId().toString()))
            {
                list.add(license);
            }
        }
		return list;
    }

    @Override
    public List<License> allCheckedOut(final UserSession session) throws PlatformException
    {
		// Returns the internal synchronized list itself, not a copy, so callers see later
		// checkouts and returns.
		return licenses;
    }

    @Override
    public boolean hasLicense(final UserSession session, final String licenseType) throws PlatformException
    {
        boolean hasLicense = false;
        for (final Object o : licenses)
        {
            final License license = (License) o;
            
            final boolean idsMatch = license.getClientID().equals(session.getClientId().toString());
            final boolean typesMatch = license.getType().equals(licenseType);
            if (idsMatch && typesMatch)
            {
                hasLicense = true;
                break;
            }
        }
		return hasLicense;
    }

	@Override
	public List<LicenseDefinition> licenseDefinitions(final UserSession session) throws PlatformException
	{
		// Copies the values into a new list; it contains only types that have been checked out at
		// least once.
		return new ArrayList<LicenseDefinition>(theDefinitions.values());
	}
    
    @Override
    public List<String> supportedLicenseTypes(final UserSession session) throws PlatformException
    {
        final List<LicenseDefinition> defs = licenseDefinitions(session);
        final List<String> list = new ArrayList<String>(defs.size());
        for (final LicenseDefinition def : defs)
        {
        	list.add(def.getType());
        }
        return list;
    }
    
    @Override
    public boolean isEquivalent(final UserSession session, final String child, final String parent)
    {
    	return graph.areEquivalent(child, parent);
    }
    
	@Override
	public License checkOutLeasedLicense(final UserSession session, final String licenseType, final boolean useEquivalent, final long leaseTimeInMilliseconds) throws PlatformException
	{
		// Cap example: with nine of a type out, the count becomes ten and the checkout succeeds;
		// with ten out, 10+1 exceeds MAX_LICENSE_COUNT and a PlatformException is thrown before
		// any state changes.
		if (clientHolder.containsKey(licenseType))
		{
			final Integer count = clientHolder.get(licenseType);
			
			if ((count.intValue()+1) > MAX_LICENSE_COUNT)
			{
				throw new PlatformException("No more licenses are available.","");	
			}
			
			final int newCount = count.intValue()+1;
			log.info("Checking out license "+newCount+" of type "+licenseType);
			clientHolder.put(licenseType,newCount);
		}
		else
		{
			log.info("Checking out license 1 of type "+licenseType);
			clientHolder.put(licenseType,1);
			
			final long expiration = Long.MAX_VALUE;
			
			// An unseen type gets a definition allowing MAX_LICENSE_COUNT licenses and expiring at
			// Long.MAX_VALUE, which keeps it out of listExpiringLicenses results for ordinary
			// offsets.
			if (!theDefinitions.containsKey(licenseType))
			{
				theDefinitions.put(licenseType,new LicenseDefinition(licenseType,MAX_LICENSE_COUNT,expiration,"root",licenseType));
			}
		}
		
		final long now = System.currentTimeMillis();
		
		final long expires = now+leaseTimeInMilliseconds;

		// The expiry is now plus the full lease in milliseconds, while the last argument is the
		// lease divided by 1000; the default Integer.MAX_VALUE lease gives 2,147,483.
		final License license = new License(session.getClientId().toString(),licenseType,
				false,now,expires,PlatformAccess.getServerName(),now,leaseTimeInMilliseconds/1000);
		
		licenses.add(license);
		
		final DsReference ds = session.getPlatformContext().getDsReference();
		
		// Records the checkout in the user state reached through the session's DsReference;
		// returnLicense and removeExpiredLicenses clear it again.
		super.updateUserState(ds,license);
		
		log.info("Issuing license: "+license);
		
		return license;
	}

	@Override
	public void renewLeasedLicense(final UserSession session) throws PlatformException
	{
		long smallestExpiration = Long.MAX_VALUE;
		
		final String clientId = session.getClientId().toString();

		final long now = System.currentTimeMillis();
		
		for (final Object o : licenses)
		{
			final License license = (License) o;
			
			final boolean match = clientId.equals(license.getClientID());
			
			if (match)
			{
				// Each of this client's licenses gets a new expiry of now plus getTimeToLive()
				// times 60,000 ms; other clients' licenses are untouched.
				license.setExpiresOn(now+(license.getTimeToLive()*60L*1000L));
			}
		}
	}

	@Override
	public void removeExpiredLicenses(final DsReference ref) throws PlatformException
	{
		final long now = System.currentTimeMillis();
		
		// Iterate over a copy, expired licenses are removed from the list.
		for (final Object o : new ArrayList<License>(licenses))
		{
			final License license = (License) o;
			
			// A single time snapshot judges every license, and only an expiry strictly before that
			// instant counts.
			final boolean expired = license.getExpiresOn()<now;
			if (expired)
			{
				licenses.remove(license);
				
				super.clearUserState(ref,license.getClientID(),license.getType());
			}
		}
	}
	
	@Override
	public List<LicenseDefinition> listExpiringLicenses(final UserSession session, final long offsetInMillis) throws PlatformException
	{
		final List<LicenseDefinition> list = new ArrayList<LicenseDefinition>(licenses.size());
		
		final long now = System.currentTimeMillis();
		
		final List<LicenseDefinition> licenseDefinitions = (List<LicenseDefinition>)this.licenseDefinitions(session);
		
		for (final LicenseDefinition definition : licenseDefinitions)
		{
			// For example, an offset of 86,400,000 ms lists definitions expiring within the next
			// day, including any that have already expired.
			final boolean expired = definition.getExpiresOn()<(now+offsetInMillis);
			if (expired)
			{
				list.add(definition);
			}
		}
		
		return list;
	}
	
	@Override
	public void importLicenses(final UserSession session, final Reader reader) throws PlatformException
	{
	}
}
