package io.insource.framework.rule

// A short example of the rule DSL: run it with `mvn -B -q test-compile exec:java`.
fun main() {
    val adult = rule("adult") {
        (it given { g -> g["age"] as Int } expect { it >= 18 } thenReturn { "adult" }).otherwise { "minor" }
    }
    for (age in listOf(20, 12)) {
        println("${adult.description}: age $age -> ${adult(mapOf("age" to age))}")
    }
}
