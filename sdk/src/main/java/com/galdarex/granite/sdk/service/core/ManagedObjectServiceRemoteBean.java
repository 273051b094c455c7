/*
 * Exposes the managed-object operations as a remote EJB, where each method wraps one call to a
 * ManagedObjectService obtained from a service factory. Each method runs the same sequence: it
 * binds the caller's GraniteSession and the EJB context into RequestContext, starts a TraceManager
 * from the session's trace session, and points FlowVizDirector at the trace output and the
 * request's objects map. It then delegates to the service and converts any caught Exception
 * through processException. A finally block clears the request context and stops tracing, whether
 * the delegate returned or threw. The factory set in the constructor is the only state the methods
 * share, and they reach it through getService.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.flowviz.FlowVizDirector;
import com.galdarex.granite.platform.tracing.TraceManager;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjb;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.LoggingGraniteServiceFactory;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/**
 * The service-factory slot, getEJBContext and processException come from
 * AbstractGraniteServiceEjb. This class declares no fields. It only fills the factory and adds
 * per-call request scoping around each ManagedObjectServiceRemote operation.
 */
public class ManagedObjectServiceRemoteBean extends AbstractGraniteServiceEjb implements
   ManagedObjectServiceRemote {

   /**
    * Builds the factory chain once for each bean instance. The reflection-based factory is handed
    * to the logging factory, and that wrapper becomes the factory that every later getService
    * lookup goes through.
    */
   public ManagedObjectServiceRemoteBean() {
      super();
      GraniteServiceFactory factory = new ReflectionGraniteServiceFactory();
      setServiceFactory(new LoggingGraniteServiceFactory(factory));
   }

   /**
    * Every operation in this bean, reads included, is declared REQUIRED. The container therefore
    * runs it inside the caller's transaction, or starts one if there is none. processException is
    * given the same attribute value when a failure is converted.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void cascadeDeleteByKey(GraniteSession graniteSession, ManagedObjectKey key)
      throws GraniteException {
      // This must come first, because the FlowVizDirector call below reads its objects map from
      // the RequestContext that this line sets up.
      RequestContext.setUp(graniteSession, getEJBContext());
      // A fresh TraceManager is built for each call from the caller's trace session. It is held in
      // a local so that the finally block stops this same instance.
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      // Tracing starts here and stops in finally. The FlowViz setup and the delegated call both
      // run between those two points.
      traceManager.start();
      // Binds flow visualisation to the current request. It uses the trace's output formats and
      // file base name together with the request's objects map, so it depends on both setup steps
      // above it.
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         // getService is called inside the try. A failure to obtain the service is therefore
         // converted by processException in the same way as a failure of the operation itself.
         getService().cascadeDeleteByKey(key);
      } catch (Exception e) {
         // Whatever processException returns is thrown here. Every caught Exception, checked or
         // unchecked, leaves the bean in that converted form. Errors are not caught and pass
         // through unchanged.
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         // Runs on success and on failure alike. The request context is cleared first and the
         // trace is stopped second, so the RequestContext binding ends with this call.
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Returns the service's copy unchanged. Although the return sits inside the try, the finally
    * cleanup still runs before the value reaches the caller.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject copyFrom(GraniteSession graniteSession, ManagedObjectKey key)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().copyFrom(key);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Returns the key the service produces. The fully qualified return type is the same
    * ManagedObjectKey that is imported above.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public com.galdarex.granite.sdk.object.dto.ManagedObjectKey create(
      GraniteSession graniteSession, ManagedObject dto) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().create(dto);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Uses the same wrapping as cascadeDeleteByKey, but hands the single key to the service's
    * deleteByKey instead of cascadeDeleteByKey.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void deleteByKey(GraniteSession graniteSession, ManagedObjectKey key)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         getService().deleteByKey(key);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Passes key and fetchSpec through untouched. Whatever the service returns, null included,
    * reaches the caller as is, because the bean inspects nothing.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject fetchByKey(GraniteSession graniteSession, ManagedObjectKey key,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().fetchByKey(key, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * The example object and fetchSpec go to the service without any checks here. The resulting
    * array, empty or not, is returned unchanged.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject[] queryByExample(GraniteSession graniteSession,
      ManagedObject example, ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().queryByExample(example, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Wraps the call exactly as fetchByKey does but delegates to tryFetchByKey. Any difference in
    * how an absent key is handled comes from the service, not from this bean.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject tryFetchByKey(GraniteSession graniteSession, ManagedObjectKey key,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().tryFetchByKey(key, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Returns nothing. The caller learns of success only because no exception was converted and
    * thrown.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void update(GraniteSession graniteSession, ManagedObject dto)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         getService().update(dto);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * The update and the fetch happen in one delegated call. Both therefore share this invocation's
    * single REQUIRED transaction and its single trace.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject updateAndFetch(GraniteSession graniteSession, ManagedObject dto,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().updateAndFetch(dto, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * The keys array and the one changes object are forwarded without validation. An empty or null
    * array is left for the service to deal with.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void updateByKeys(GraniteSession graniteSession, ManagedObjectKey[] keys,
      ManagedObject dtoChanges) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         getService().updateByKeys(keys, dtoChanges);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Combines updateByKeys with a fetch in one delegated call. The returned array comes straight
    * from the service, so its length and order are whatever the service produces.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject[] updateByKeysAndFetch(GraniteSession graniteSession,
      ManagedObjectKey[] keys, ManagedObject dtoChanges, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().updateByKeysAndFetch(keys, dtoChanges, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Looks up the revision group through one revision's ManagedObjectKey. The fetchSpec is passed
    * on unchanged to shape what comes back.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public RevisionGroup fetchRevisionGroupByRevision(GraniteSession graniteSession,
      ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().fetchRevisionGroupByRevision(key, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Does the same as fetchRevisionGroupByRevision, except the group is addressed by its own
    * RevisionGroupKey instead of by a member revision's key.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public RevisionGroup fetchRevisionGroupByRevisionGroupKey(GraniteSession graniteSession,
      RevisionGroupKey key, ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().fetchRevisionGroupByRevisionGroupKey(key, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * The whole RevisionGroup is handed to the service in one call. All its changes therefore fall
    * inside the single transaction this invocation runs in.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public RevisionGroup updateRevisionGroupAndFetch(GraniteSession graniteSession,
      RevisionGroup revisionGroup, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().updateRevisionGroupAndFetch(revisionGroup, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Takes an array of keys in one remote call. The whole batch runs under one request context,
    * one trace and one transaction, instead of one of each per key.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void deleteByKeys(GraniteSession graniteSession, ManagedObjectKey[] keys)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         getService().deleteByKeys(keys);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * The batch counterpart of cascadeDeleteByKey. It is wrapped identically, and all keys go to
    * the service in a single call.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public void cascadeDeleteByKeys(GraniteSession graniteSession, ManagedObjectKey[] keys)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         getService().cascadeDeleteByKeys(keys);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Returns the persisted object as the service fetches it, shaped by fetchSpec, rather than
    * returning only the key that create gives back.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public ManagedObject createAndFetch(GraniteSession graniteSession, ManagedObject dto,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().createAndFetch(dto, fetchSpec);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * The result is a boxed Long passed through from the service. The bean neither checks it for
    * null nor unboxes it.
    */
   @Override
   @TransactionAttribute(TransactionAttributeType.REQUIRED)
   public Long count(GraniteSession graniteSession, ManagedObject dtoExample)
      throws GraniteException {
      RequestContext.setUp(graniteSession, getEJBContext());
      TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
      traceManager.setAppName("GS");
      traceManager.start();
      FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager
         .getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
      try {
         return getService().count(dtoExample);
      } catch (Exception e) {
         throw processException(e, TransactionAttributeType.REQUIRED);
      } finally {
         RequestContext.tearDown();
         traceManager.stop();
      }
   }

   /**
    * Asks the factory for the service on every call; the bean keeps no reference to it. The
    * checked Exception this method declares is caught by the try block in each caller.
    */
   protected ManagedObjectService getService() throws Exception {
      return getServiceFactory().getService(ManagedObjectService.class);
   }

}
