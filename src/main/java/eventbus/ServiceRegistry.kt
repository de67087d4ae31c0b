package eventbus

/**
 * One shared instance per class, made by its no-argument constructor on first request.
 */
object ServiceRegistry {
    private val instances = HashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(cls: Class<T>): T = synchronized(instances) {
        // Throws when cls has no no-argument constructor, and the lock keeps creation to one
        // instance.
        instances.getOrPut(cls) { cls.getDeclaredConstructor().newInstance() } as T
    }
}
