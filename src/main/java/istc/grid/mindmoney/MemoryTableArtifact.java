package istc.grid.mindmoney;

import alice.cartago.Artifact;
import alice.cartago.OBSPROPERTY;
import alice.cartago.OPERATION;
import alice.cartago.Tuple;

import java.util.HashMap;

/**
 * un agente ha una memoria sui luoghi che ha visitato
 *
 */
public class MemoryTableArtifact extends Artifact {

		
	/**
	 * Created only by init; any operation before init finds no map.
	 */
	@OBSPROPERTY HashMap<String , Tuple> MemoryTable;
	
	
	@OPERATION
	void init(String owner_agent) {
		
		this.MemoryTable = new HashMap<String , Tuple>();
        
	}
	
	
	/**
	 * Memorizza le info su una res localizzata; Info rappresenta la tuple salvata -> singola info associata ad una locazione
	 * @param Info
	 */
	@OPERATION
	void storeInfo(Tuple Info) {
		
		this.MemoryTable.put(Info.getLabel(), Info); //each info is kept under its label, the key getInfo asks for
	}

	
	/**
	 * Given the key of the vision,
	 * return the corresponding information. The agent use to
	 * query
	 */
	@OPERATION
	void getInfo(String key) {
		
		if (this.MemoryTable.containsKey(key)){
		
			Tuple t = this.MemoryTable.get(key);
			signal("memo", t);
		
		}else{
			
			signal("nomemo");
		}
	}
	
	//quale è la risorsa + vicina che conosco (non ancora implementato)
	@OPERATION
	void getCloserKnResource() {
		
	}
	
	//non ancora implementato
	@OPERATION
	void getMostValuableKnResource() {
		
	}

	
	
	

}
