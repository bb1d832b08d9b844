/*
 * Holds four untyped slots whose contents depend on the constructor used, and each method casts
 * them back to what one constructor stored. The int constructor with value 2 puts an h_2 edge map
 * in nodes for visit to walk. The logger/apiClient constructor builds the j9.a_2 store, and its
 * h() decides which dispatcher kind createDispatcher and resolveDispatcher return. The third
 * constructor keeps a service, a callback and a component name.
 */
package customtabs;

import a5.f_2;

import android.content.ComponentName;

import androidx.constraintlayout.core.SolverVariable;

import com.onesignal.i3_2;
import com.onesignal.o3_2;
import com.onesignal.q1_2;
import com.onesignal.r1_2;
import com.onesignal.z3_2;

import fe.e;

import java.util.ArrayList;
import java.util.HashSet;

import app.collections2.h_2;

/**
 * Four-slot holder; what each slot contains depends on the constructor used.
 */
public final class DependencyGraph {
    public Object store;
    public Object nodes;
    public Object logger;
    public Object apiClient;

    public DependencyGraph(int i) {
        if (i != 2) {
            store = new t.a_2<>();
            nodes = new t.a_2<>();
            logger = new t.a_2<>();
            apiClient = new SolverVariable[32];
        } else {
            store = new e(10, 0);
            nodes = new h_2<>();
            logger = new ArrayList<>();
            apiClient = new HashSet<>();
        }
    }

    /**
     * Depth-first visit that appends {@code obj} after all of its dependencies.
     */
    public final void visit(Object obj, ArrayList arrayList, HashSet hashSet) {
        // Nodes already emitted are skipped, so a node shared by several dependents appears only
        // once in the result.
        if (arrayList.contains(obj)) {
            return;
        }
        // hashSet holds only the nodes on the current recursion path, so meeting one of them again
        // means an edge leads back to an ancestor.
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        h_2 edges = (h_2) this.nodes;
        // A node with no entry in the edge map has no dependencies and is emitted straight away.
        ArrayList arrayList2 = (ArrayList) edges.getOrDefault(obj, null);
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                Object obj2 = arrayList2.get(i);
                visit(obj2, arrayList, hashSet);
            }
        }
        // Removing the node from the path before appending it keeps sibling branches from
        // reporting a false cycle; with edges A to B and B to C, visit(A) appends C, then B, then
        // A.
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Returns the cached dispatcher if it matches the current store mode, otherwise a new one.
     */
    public final kb.c_2 resolveDispatcher() {
        kb.c_2 dispatcher;
        if (this.nodes != null) {
            // The cached dispatcher is reused only when h() is false and it is a jb.c_2, or h() is
            // true and it is a jb.e; any other pairing builds a fresh one.
            if (((j9.a_2) this.store).h() || !(this.nodes instanceof jb.c_2)) {
                if (!((j9.a_2) this.store).h() || !(this.nodes instanceof jb.e)) {
                    return createDispatcher();
                }
            }
            dispatcher = (kb.c_2) this.nodes;
            ad.e.b(dispatcher);
        } else {
            dispatcher = createDispatcher();
        }
        return dispatcher;
    }

    public DependencyGraph(q1_2 logger, z3_2 apiClient, o3_2 storeHelper, f_2 storeSettings) {
        ad.e.e(logger, "logger");
        ad.e.e(apiClient, "apiClient");
        this.logger = logger;
        this.apiClient = apiClient;
        ad.e.b(storeHelper);
        ad.e.b(storeSettings);
        this.store = new j9.a_2(logger, storeHelper, storeSettings);
    }

    /**
     * h() true gives jb.e wrapping jb.f_2, false gives jb.c_2 wrapping jb.d_2, both over the same
     * logger and store.
     */
    public final jb.b_2 createDispatcher() {
        if (((j9.a_2) this.store).h()) {
            return new jb.e((r1_2) this.logger, (j9.a_2) this.store, new jb.f_2((i3_2) this.apiClient));
        }
        return new jb.c_2((r1_2) this.logger, (j9.a_2) this.store, new jb.d_2((i3_2) this.apiClient));
    }

    public DependencyGraph(a.b_2 service, o.a_2 callback, ComponentName componentName) {
        this.store = new Object();
        this.nodes = service;
        this.logger = callback;
        this.apiClient = componentName;
    }
}
