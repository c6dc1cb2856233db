// Stand-in for Expo's module definition: it keeps the module's name and its functions, so that the
// host can call them by name as JS does.
package expo.modules.kotlin.modules

class ModuleDefinition(block: ModuleDefinition.() -> Unit) {
  var name = ""
    private set
  private val functions = mutableMapOf<String, (Array<out Any?>) -> Any?>()

  init {
    block()
  }

  fun Name(name: String) {
    this.name = name
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  // An extension, so that a lambda with no parameters picks the member above.
  @Suppress("UNCHECKED_CAST")
  fun <P0, R> ModuleDefinition.Function(name: String, body: (P0) -> R) {
    // Arguments past the first are ignored, while Expo rejects a wrong argument count.
    functions[name] = { args -> body(args[0] as P0) }
  }

  fun call(function: String, vararg args: Any?): Any? = functions.getValue(function)(args)
}
