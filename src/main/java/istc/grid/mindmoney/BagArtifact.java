/*
 * Keeps one owner's store of resources keyed by each resource's hash key, both exposed as
 * observable properties; operations put resources in and take them out, reporting each outcome
 * through a signal instead of a return value.
 */
package istc.grid.mindmoney;

import alice.cartago.Artifact;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;

import java.util.Collection;
import java.util.LinkedHashMap;

public class BagArtifact extends Artifact {
	@OBSPROPERTY
	LinkedHashMap<String, Resource> bag;

	@OBSPROPERTY
	String owner_id;


	@OPERATION
	void init(String owner_agent) {
		bag = new LinkedHashMap<String, Resource>();
		owner_id = owner_agent;
		
	}

	@OPERATION
	void storeResource(Resource r) {
		// A resource whose key is already present replaces the stored one.
		bag.put(r.HashKey(), r);
	}

	@OPERATION
	void getResource() {
		Collection<Resource> coll = bag.values();
		// The map keeps insertion order, so element 0 is the oldest resource still held; an empty
		// bag signals get_fail.
		Resource[] rearr = coll.toArray(new Resource[0]);
		if (rearr.length > 0) {
			String firstkey = rearr[0].HashKey();
			signal("get_resource", bag.remove(firstkey));
		} else
			signal("get_fail");
	}

	@OPERATION
	void getResource(Resource r) {
		if (bag.containsKey(r.HashKey()) == true) {
			Resource getR = bag.remove(r.HashKey());
			signal("get_resource", getR);
		} else
			signal("get_fail");
	}

	@OPERATION
	void stealResource(String AgName, Resource r) {
		if (bag.containsKey(r.HashKey()) == true) {
			Resource getR = bag.remove(r.HashKey());
			// The signal name carries the caller's name, e.g. bob_steal_resource, so each agent
			// can match its own result.
			signal(AgName + "_steal_resource", getR);
		} else
			signal(AgName + "_steal_fail");
	}
}
