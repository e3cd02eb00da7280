package io.insource.framework.rule

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * [GivenExpression] wraps the argument a rule is invoked with; a given clause reads its values by
 * name through the access strategy in force when the rule runs.
 */
class GivenExpression(val arg: Any) {
    operator fun get(name: String): Any? {
        return defaultAccessStrategy.invoke(arg, name)
    }

    companion object {
        private val objectMapper = ObjectMapper()

        val mapAccessStrategy: Function2<Any, String, Any?> = { arg, name -> (arg as Map<*, *>)[name] }

        // A String is parsed as JSON text; any other object is converted to JSON by Jackson.
        val jsonAccessStrategy: Function2<Any, String, Any?> = { arg, name ->
            val json = if (arg is String) {
                objectMapper.readValue(arg, Map::class.java)
            } else {
                objectMapper.convertValue(arg, Map::class.java)
            }
            json[name]
        }

        var defaultAccessStrategy: Function2<Any, String, Any?> = mapAccessStrategy
    }
}
