/*
 * Tests the per-request instance cache of managed objects and the JSON mapping of managed objects
 * and fetch specs, using the testmodel Widget. Each test builds its caches from a
 * RequestScopedInstanceCacheFactory fed the shared metadata and a property that switches caching
 * on or off. A cache exists only inside a request, so tests that need one set a request up, and
 * the @After method tears it down. The cloner tests check that FstObjectCloner and
 * JavaStdObjectCloner copy whole object graphs and field state.
 */
package com.galdarex.granite.sdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.composition.FetchSpec.Mode;
import com.galdarex.granite.platform.persistence.dto.AuditedStringField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.StringKeyField;
import com.galdarex.granite.platform.persistence.key.StringKey;
import com.galdarex.granite.platform.util.JsonMapper;
import com.galdarex.granite.sdk.StandaloneTestSupport;
import com.galdarex.granite.sdk.object.dto.JacksonContextResolver;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.metadata.MetadataCacheImpl;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.testmodel.binding.WidgetPartsBinding;
import com.galdarex.granite.sdk.testmodel.dao.RackDAO;
import com.galdarex.granite.sdk.testmodel.dao.WidgetDAO;
import com.galdarex.granite.sdk.testmodel.dto.Widget;
import com.galdarex.granite.sdk.testmodel.dto.WidgetFetchSpec;
import com.galdarex.granite.sdk.testmodel.dto.WidgetKey;
import com.galdarex.granite.sdk.util.JsonTypesRegistry;
import com.galdarex.granite.sdk.util.ManagedObjectFetchSpecJsonModule;
import com.galdarex.granite.sdk.util.ManagedObjectJsonModule;
import com.galdarex.granite.sdk.util.ManagedObjectKeyJsonModule;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.ArrayList;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** The per-request instance cache of managed objects, its cloners, and managed objects in JSON. */
public class InstanceCacheAndJsonTest {

    /**
     * Caches are named by the DAO class name of their objects; this names the Widget cache.
     */
    private static final String WIDGETS = WidgetDAO.class.getName();

    /**
     * Built once for the class from the object models on the class path, and shared by every cache
     * factory.
     */
    private static ObjectMetadataCache metadata;

    @BeforeClass
    public static void objectModel() throws Exception {
        metadata = StandaloneTestSupport.objectMetadataCache(new MetadataCacheImpl());
    }

    @After
    public void endRequest() {
        RequestContext.tearDown();
    }

    private static RequestScopedInstanceCacheFactory caches(String enabled) {
        RequestScopedInstanceCacheFactory caches = new RequestScopedInstanceCacheFactory();
        // The property value is passed as text, "true" or "false", to turn request caching on or
        // off.
        caches.setConfiguration(StandaloneTestSupport.properties("sdk.service.request.cache.enabled", enabled));
        caches.setObjectMetadataCache(metadata);
        return caches;
    }

    private static Widget anvil() {
        Widget anvil = new Widget(5, "anvil");
        // Each call builds a fresh anvil with widget 6 as its part, so tests that clone or cache
        // it never share an instance.
        Binding.getBindingInstance(anvil, WidgetPartsBinding.class).getTargetObjects().add(new Widget(6, "horn"));
        return anvil;
    }

    @Test
    public void cachesCopiesOfObjectsForTheRequest() throws Exception {
        RequestContext.setUp(StandaloneTestSupport.newSession(), null);
        RequestScopedInstanceCacheFactory caches = caches("true");
        // Passing true makes the cache if it is absent. Asking again with false, or through the
        // static lookup, finds that same cache in the request.
        InstanceCache widgets = caches.getInstance(WIDGETS, true).get();
        assertSame(widgets, caches.getInstance(WIDGETS, false).get());
        assertSame(widgets, RequestScopedInstanceCacheFactory.lookup(WIDGETS).get());

        Widget anvil = anvil();
        assertTrue(widgets.add(anvil, new ManagedObjectFetchSpec(Mode.ATTRIBUTES)));
        // The cache stored a copy, so changing the original afterwards leaves the cached name as
        // "anvil". A KEY spec asks for less than ATTRIBUTES, so it hits.
        anvil.setName("changed after caching");
        Optional<Widget> cached = widgets.get(new WidgetKey(5), new ManagedObjectFetchSpec(Mode.KEY));
        assertEquals("anvil", cached.get().getName());
        // Every get returns a fresh copy, so two reads give different objects.
        assertNotSame(cached.get(), widgets.get(new WidgetKey(5), null).get());
        // a spec asking for more than was cached misses, and one the cache cannot tell does not go in
        assertFalse(widgets.get(new WidgetKey(5), new ManagedObjectFetchSpec(Mode.ASSOCIATIONS)).isPresent());
        assertFalse(widgets.add(new Widget(7, "vice"), new ManagedObjectFetchSpec(Mode.CUSTOM)));
        // Invalidating the key removes the entry, so even a null spec misses.
        widgets.invalidate(new WidgetKey(5));
        assertFalse(widgets.get(new WidgetKey(5), null).isPresent());

        // the cloners copy whole objects, bindings included
        for (ObjectCloner cloner : new ObjectCloner[] { new FstObjectCloner(), new JavaStdObjectCloner() }) {
            Widget copy = cloner.cloneOf(anvil());
            assertEquals("horn", ((Widget) copy.getBinding(WidgetPartsBinding.class).getTargetObjects().get(0)).getName());
        }
        // build makes a cache that uses the cloner set here; a null spec on both add and get still
        // stores and finds the object.
        caches.setObjectCloner(new JavaStdObjectCloner());
        InstanceCache javaCopies = caches.build();
        javaCopies.add(anvil(), null);
        assertEquals("anvil", javaCopies.<Widget>get(new WidgetKey(5), null).get().getName());
    }

    /** An element of a collection field that refers back to that collection field. */
    private static class Member implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Set to the collection that holds this member, which makes a cycle.
         */
        CollectionField<Member> team;
    }

    @Test
    public void fstCopiesACollectionFieldWhoseElementRefersBackToIt() {
        CollectionField<Member> team = new CollectionField<Member>(new ArrayList<Member>());
        Member member = new Member();
        member.team = team;
        team.add(member);
        CollectionField<Member> copy = new FstObjectCloner().cloneOf(team);
        assertNotSame(team, copy);
        // The copied element points at the copied collection, not the original, so FST keeps the
        // cycle inside the copy.
        assertSame(copy, copy.get(0).team);
    }

    @Test
    public void aStringKeyFieldCopiesThroughJavaSerialization() throws Exception {
        StringKeyField field = new StringKeyField();
        field.set(new StringKey("anvil"));
        // The key inside the field survives a Java serialization round trip and compares equal.
        assertEquals(new StringKey("anvil"), new JavaStdObjectCloner().cloneOf(field).get());
    }

    @Test
    public void anAuditedFieldLoadedAndNeverSetIsUnchanged() throws Exception {
        AuditedStringField field = new AuditedStringField();
        field.load("anvil");
        // load sets a value without marking it changed, and the copy keeps that state.
        assertFalse(field.isChanged());
        assertFalse(new JavaStdObjectCloner().cloneOf(field).isChanged());
        // a change from a loaded null is still one, in the copy too
        AuditedStringField added = new AuditedStringField();
        added.load(null);
        added.set("vice");
        assertTrue(added.isChanged());
        assertTrue(new JavaStdObjectCloner().cloneOf(added).isChanged());
    }

    @Test
    public void noCacheWhenItsPropertyDisablesItOrOutsideARequestOrForAsiObjects() throws Exception {
        // No request is set up yet, so even an enabled factory gives no cache.
        assertFalse(caches("true").getInstance(WIDGETS, true).isPresent());
        RequestContext.setUp(StandaloneTestSupport.newSession(), null);
        assertFalse(caches("false").getInstance(WIDGETS, true).isPresent());
        // The disabled factory made no cache, so the request has none to look up.
        assertFalse(RequestScopedInstanceCacheFactory.lookup(WIDGETS).isPresent());
        // RackDAO objects get no cache even when caching is enabled.
        assertFalse(caches("true").getInstance(RackDAO.class.getName(), true).isPresent());
    }

    @Test
    public void managedObjectsInJson() throws Exception {
        JsonTypesRegistry types = JsonTypesRegistry.getInstance();
        // Object type names and binding ids come from this registry, and they are the names the
        // JSON below uses, such as "parts".
        assertEquals(Widget.class, types.getDtoClassByObjectType("testmodel/widget"));
        assertEquals("parts", types.getBindingIdByBindingClass(WidgetPartsBinding.class));

        ObjectMapper mapper = new JacksonContextResolver().getContext(Widget.class);
        assertSame(JsonMapper.getObjectMapper(), mapper);
        // The resolver returns the shared platform mapper, so the modules are registered on a
        // copy, which leaves the shared mapper unchanged.
        mapper = mapper.copy().registerModule(new ManagedObjectJsonModule()).registerModule(new ManagedObjectKeyJsonModule())
                .registerModule(new ManagedObjectFetchSpecJsonModule());

        String json = mapper.writeValueAsString(anvil());
        // Here the href joins the object type and the id: testmodel/widget and 5 give
        // testmodel/widget/5.
        assertTrue(json, json.contains("\"id\":5,\"href\":\"testmodel/widget/5\""));
        assertTrue(json, json.contains("\"parts\":"));
        Widget read = mapper.readValue(json, Widget.class);
        assertEquals("anvil", read.getName());
        assertEquals(new WidgetKey(5), read.getKey());
        // Reading back restores the name, the key and the part held in the parts binding.
        assertEquals("horn", ((Widget) read.getBinding(WidgetPartsBinding.class).getTargetObjects().get(0)).getName());

        // a new object has no id yet, and its key is left out
        json = mapper.writeValueAsString(new Widget());
        assertFalse(json, json.contains("\"id\"") || json.contains("\"key\""));

        WidgetFetchSpec spec = new WidgetFetchSpec(Mode.ASSOCIATIONS);
        Binding.getBindingInstance(spec, WidgetPartsBinding.class).setTargetObjectFetchSpec(new WidgetFetchSpec(Mode.KEY));
        json = mapper.writeValueAsString(spec);
        // A binding's fetch spec is written under the binding id followed by FetchSpec, here
        // partsFetchSpec, and reads back with its KEY mode.
        assertTrue(json, json.contains("\"partsFetchSpec\":"));
        WidgetFetchSpec readSpec = mapper.readValue(json, WidgetFetchSpec.class);
        assertEquals(Mode.KEY, readSpec.getBinding(WidgetPartsBinding.class).getTargetObjectFetchSpec().getMode());
    }
}
