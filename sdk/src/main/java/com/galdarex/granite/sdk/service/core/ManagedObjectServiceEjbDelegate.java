/*
 * Client-side implementation of ManagedObjectService that forwards each service call to a
 * ManagedObjectServiceRemote, passing the caller's GraniteSession as the first argument. Every
 * overridden method follows the same path. It takes the session from the inherited
 * getGraniteSession and reads its TraceSession. When tracing is active and getIncrementTraceIndex
 * agrees, it swaps in a clone of the session that carries the result of prepareToContinueTrace.
 * The remote stub is reached only through getManagedObjectServiceEjb. Results and exceptions from
 * the remote call go back to the caller unchanged, with no catch, retry or translation in this
 * class.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjbDelegate;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * The Class ManagedObjectServiceEjbDelegate.
 * 
 */
public class ManagedObjectServiceEjbDelegate extends AbstractGraniteServiceEjbDelegate implements ManagedObjectService {

    /**
     * Instantiates a new managed object service Ejb delegate.
     * 
     * @param ejb
     *            the ejb
     */
    public ManagedObjectServiceEjbDelegate(ManagedObjectServiceRemote ejb) {
        // This constructor can hand only a ManagedObjectServiceRemote to the superclass, which is
        // the type getManagedObjectServiceEjb later casts getEjb() back to.
        super(ejb);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#cascadeDeleteByKey
     * (com.galdarex.granite.sdk.object.dto.ManagedObjectKey)
     */
    @Override
    public void cascadeDeleteByKey(ManagedObjectKey key) throws GraniteException, Exception {

        // calling cascadeDeleteByKey on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        // The trace session may be null, and the null test below guards the isTraceOn call.
        // Because && short-circuits, getIncrementTraceIndex is evaluated only when a trace session
        // exists and reports tracing on.
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        // when tracing is on, continue the trace on a cloned session
        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            // setTraceSession is applied to this clone, and only the local variable is switched to
            // it. The session obtained from getGraniteSession is never itself passed to
            // setTraceSession here.
            GraniteSession newSession = graniteSession.clone();
            // prepareToContinueTrace is called on the stored trace session, and its result becomes
            // the clone's trace session, so the remote side receives the prepared trace state.
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            // Reassigning the local variable is what routes the clone into the remote call.
            // Without it the stored session would be sent and the prepared trace would be dropped.
            graniteSession = newSession;
        }

        // Being void, this call signals success only by returning normally; any GraniteException
        // or other exception from the remote side reaches the caller as thrown.
        getManagedObjectServiceEjb().cascadeDeleteByKey(graniteSession, key);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#copyFrom(com
     * .galdarex.granite.sdk.object.dto.ManagedObjectKey)
     */
    @Override
    public ManagedObject copyFrom(ManagedObjectKey key) throws GraniteException, Exception {

        // calling copyFrom on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        // This is the same three-part test as in cascadeDeleteByKey. For example, with a non-null
        // trace session that reports tracing off, neither getIncrementTraceIndex nor the clone
        // happens, and the stored session is sent as is.
        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // The ManagedObject from the remote copyFrom is returned directly, with no null check or
        // post-processing in this delegate.
        return getManagedObjectServiceEjb().copyFrom(graniteSession, key);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#create(com
     * .galdarex.granite.sdk.object.dto.ManagedObject)
     */
    @Override
    public ManagedObjectKey create(ManagedObject dto) throws GraniteException, Exception {

        // calling create on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        // The condition is re-evaluated on every call, so whether the clone is made depends on the
        // trace state at the moment create runs, not on earlier calls.
        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // The dto is forwarded as given, and the returned ManagedObjectKey comes straight from the
        // remote create.
        return getManagedObjectServiceEjb().create(graniteSession, dto);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#deleteByKey
     * (com.galdarex.granite.sdk.object.dto.ManagedObjectKey)
     */
    @Override
    public void deleteByKey(ManagedObjectKey key) throws GraniteException, Exception {

        // calling deleteByKey on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // This differs from cascadeDeleteByKey only in which remote method is invoked; the session
        // handling is identical.
        getManagedObjectServiceEjb().deleteByKey(graniteSession, key);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#fetchByKey
     * (com.galdarex.granite.sdk.object.dto.ManagedObjectKey,
     * com.galdarex.granite.sdk
     * .object.dto.ManagedObjectFetchSpec)
     */
    @Override
    public ManagedObject fetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {

        // calling fetchByKey on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // The key and the fetch spec both reach the remote side unchanged; this delegate neither
        // inspects nor defaults a null fetch spec.
        return getManagedObjectServiceEjb().fetchByKey(graniteSession, key, fetchSpec);

    }

    /**
     * Sends the example object and fetch spec to the remote queryByExample and returns its array
     * directly. An empty or null result is passed through without change.
     */
    @Override
    public ManagedObject[] queryByExample(ManagedObject example, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {
        // calling queryByExample on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().queryByExample(graniteSession, example, fetchSpec);
    }

    /**
     * Forwards exactly as fetchByKey does, but to the remote tryFetchByKey. Any difference in how
     * a missing object is reported comes from the remote call, since nothing here treats it
     * differently.
     */
    @Override
    public ManagedObject tryFetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {
        // calling tryFetchByKey on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().tryFetchByKey(graniteSession, key, fetchSpec);
    }

    /**
     * Forwards the dto to the remote update, and no state comes back to the caller.
     */
    @Override
    public void update(ManagedObject dto) throws GraniteException, Exception {

        // calling update on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        getManagedObjectServiceEjb().update(graniteSession, dto);

    }

    /**
     * One remote call carries both the dto and the fetch spec. Calling update and then fetchByKey
     * instead would make two remote calls, each preparing its own session.
     */
    @Override
    public ManagedObject updateAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {

        // calling updateAndFetch on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().updateAndFetch(graniteSession, dto, fetchSpec);

    }

    /**
     * The whole keys array and one shared dtoChanges object go out in a single remote call. The
     * array is not split or checked here, so an empty or null array reaches the remote side as is.
     */
    @Override
    public void updateByKeys(ManagedObjectKey[] keys, ManagedObject dtoChanges)
            throws GraniteException, Exception {

        // calling updateByKeys on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        getManagedObjectServiceEjb().updateByKeys(graniteSession, keys, dtoChanges);
    }

    /**
     * Combines the batch update with a fetch spec and returns the remote array unchanged; this
     * code does not relate that array's length or order to keys.
     */
    @Override
    public ManagedObject[] updateByKeysAndFetch(ManagedObjectKey[] keys, ManagedObject dtoChanges,
            ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        // calling updateByKeysAndFetch on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().updateByKeysAndFetch(graniteSession, keys,
                dtoChanges, fetchSpec);
    }

    /**
     * Takes a ManagedObjectKey, while fetchRevisionGroupByRevisionGroupKey takes a
     * RevisionGroupKey. Both return the RevisionGroup exactly as the remote call gives it.
     */
    @Override
    public RevisionGroup fetchRevisionGroupByRevision(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {
        // calling fetchRevisionGroupByRevision on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().fetchRevisionGroupByRevision(graniteSession, key, fetchSpec);
    }

    /**
     * This variant is addressed by a RevisionGroupKey; its session preparation matches every other
     * method in this class.
     */
    @Override
    public RevisionGroup fetchRevisionGroupByRevisionGroupKey(RevisionGroupKey key,
            ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        // calling fetchRevisionGroupByRevisionGroupKey on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().fetchRevisionGroupByRevisionGroupKey(graniteSession, key,
                fetchSpec);

    }

    /**
     * Sends a whole RevisionGroup with a fetch spec and returns the RevisionGroup that the remote
     * side produces, not the argument passed in.
     */
    @Override
    public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup revisionGroup, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {
        // calling updateRevisionGroupAndFetch on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        return getManagedObjectServiceEjb().updateRevisionGroupAndFetch(graniteSession, revisionGroup, fetchSpec);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#deleteByKeys
     * (com.galdarex.granite.sdk.object.dto.ManagedObjectKey[])
     */
    @Override
    public void deleteByKeys(ManagedObjectKey[] keys) throws GraniteException, Exception {

        // calling deleteByKeys on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        // This is the batch form of deleteByKey.
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // The keys array goes out in one remote call rather than one call per key, so session
        // preparation and any trace continuation happen once for the whole batch.
        getManagedObjectServiceEjb().deleteByKeys(graniteSession, keys);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#cascadeDeleteByKeys
     * (com.galdarex.granite.sdk.object.dto.ManagedObjectKey[])
     */
    @Override
    public void cascadeDeleteByKeys(ManagedObjectKey[] keys) throws GraniteException, Exception {

        // calling cascadeDeleteByKeys on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // This is the batch form of cascadeDeleteByKey. As in deleteByKeys, the array is forwarded
        // once without checks for empty, null or duplicate keys.
        getManagedObjectServiceEjb().cascadeDeleteByKeys(graniteSession, keys);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#createAndFetch
     * (com.galdarex.granite.sdk.object.dto.ManagedObject,
     * com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec)
     */
    @Override
    public ManagedObject createAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec)
            throws GraniteException, Exception {
        // calling createAndFetch on the SDK server
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // Creates and fetches in one round trip; the returned object comes from the remote side,
        // not from the dto passed in.
        return getManagedObjectServiceEjb().createAndFetch(graniteSession, dto, fetchSpec);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.sdk.service.core.ManagedObjectService#count(com.
     * galdarex
     * .granite.sdk.object.dto.ManagedObject)
     */
    @Override
    public Long count(ManagedObject dtoExample) throws GraniteException, Exception {
        // Counts remote objects matching dtoExample. Unlike the other methods there is no leading
        // call comment, but the session steps are the same.
        GraniteSession graniteSession = getGraniteSession();
        TraceSession storedForSpanTraceSession = graniteSession.getTraceSession();

        if (storedForSpanTraceSession != null && storedForSpanTraceSession.isTraceOn() && getIncrementTraceIndex()) {
            GraniteSession newSession = graniteSession.clone();
            newSession.setTraceSession(storedForSpanTraceSession.prepareToContinueTrace());
            graniteSession = newSession;
        }
        // The Long is returned boxed exactly as received from the remote count.
        return getManagedObjectServiceEjb().count(graniteSession, dtoExample);
    }

    /**
     * Typed accessor that every service method uses to reach the remote stub. The cast throws
     * ClassCastException if getEjb() returns anything other than a ManagedObjectServiceRemote.
     */
    public ManagedObjectServiceRemote getManagedObjectServiceEjb() {
        return (ManagedObjectServiceRemote) getEjb();
    }

}
