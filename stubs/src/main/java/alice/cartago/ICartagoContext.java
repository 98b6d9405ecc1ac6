/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

/** An agent in a workspace. */
public interface ICartagoContext {
	void createWorkspace(String name) throws CartagoException;

	ArtifactId makeArtifact(String name, String className, ArtifactConfig config) throws CartagoException;

	ArtifactId lookupArtifact(String name) throws CartagoException;

	void linkArtifacts(ArtifactId src, String port, ArtifactId dst) throws CartagoException;

	void use(ArtifactId aid, Op op, SensorId sid) throws CartagoException;

	default void use(ArtifactId aid, Op op) throws CartagoException {
		use(aid, op, null);
	}

	void focus(ArtifactId aid, SensorId sid);

	SensorId getSensor(String name);

	Perception sense(SensorId sid, String filter, long timeout) throws CartagoException;

	default Perception sense(SensorId sid, String filter) throws CartagoException {
		return sense(sid, filter, Long.MAX_VALUE);
	}
}
