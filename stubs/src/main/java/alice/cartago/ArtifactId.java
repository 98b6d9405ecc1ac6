/* Stand-in for the artifact framework (alice.cartago), written for this project from its callers. */
package alice.cartago;

/** Names an artifact of a workspace. */
public class ArtifactId {
	final String name;
	final Artifact artifact;

	ArtifactId(String name, Artifact artifact) {
		this.name = name;
		this.artifact = artifact;
	}

	@Override
	public String toString() {
		return name;
	}
}
