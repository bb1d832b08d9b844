package work;

/** The game's task runner (members: the game area). */
public final class TaskRunner {
}
