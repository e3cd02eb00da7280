/*
 * Exercises the rule DSL through small rules, checking the values they return and, with recorded
 * call lists, which clauses run and in which order. Most rules read an Int age from a Map argument
 * through GivenExpression. The access strategy is a shared companion var, so the JSON test changes
 * it for everything that runs later. restoreDefaultStrategy calls useMapAccessStrategy after every
 * test so the Map-based rules keep working.
 */
package io.insource.framework.rule

import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

/**
 * Passed as a plain object, so the JSON strategy has to convert it rather than parse text.
 */
data class Person(val name: String, val age: Int)

class RuleTest {
    /**
     * Shared by several tests; the bound is inclusive, so age 18 gives adult.
     */
    private val adult = rule("adult") {
        (it given { g -> g["age"] as Int } expect { it >= 18 } thenReturn { "adult" }).otherwise { "minor" }
    }

    @AfterEach
    fun restoreDefaultStrategy() = useMapAccessStrategy()

    @Test
    fun valueRuleRunsGivenOnceAndOneBranch() {
        assertEquals("adult", adult(mapOf("age" to 20)))
        assertEquals("minor", adult(mapOf("age" to 12)))

        val calls = mutableListOf<String>()
        val traced = rule("traced") {
            (it given { g -> calls += "given"; g["age"] as Int } expect { calls += "when $it"; it >= 18 }
                then { calls += "then $it"; 1 }).otherwiseReturn { calls += "else $it"; 2 }
        }
        // Age 12 fails the condition, so the recorded calls show given once, the condition seeing
        // 12, and only the otherwise branch receiving that value.
        assertEquals(2, traced(mapOf("age" to 12)))
        assertEquals(listOf("given", "when 12", "else 12"), calls)
        calls.clear()
        assertEquals(1, traced(mapOf("age" to 30)))
        assertEquals(listOf("given", "when 30", "then 30"), calls)
    }

    @Test
    fun compoundConditionsGroupLeftToRightAndShortCircuit() {
        val seen = mutableListOf<String>()
        fun check(name: String, value: Boolean): (Int) -> Boolean = { seen += name; value }
        // a is false, so b is skipped and the result comes from c, which shows the chain groups as
        // (a and b) or c.
        val grouped = rule("grouped") {
            (it given { 0 } expect check("a", false) and check("b", true) or check("c", true)
                thenReturn { true }).otherwise { false }
        }
        assertEquals(true, grouped(emptyMap<String, Any>()))
        assertEquals(listOf("a", "c"), seen)
        seen.clear()
        val either = rule("either") {
            (it given { 0 } whose check("a", true) or check("b", true) thenReturn { true }).otherwise { false }
        }
        // a is true, so or never calls b.
        assertEquals(true, either(emptyMap<String, Any>()))
        assertEquals(listOf("a"), seen)
        // and right after given serves as the condition: 1 > 1 is false.
        val andAsExpect = rule("and") {
            (it given { g -> g["age"] as Int } and { it > 1 } thenReturn { "yes" }).otherwise { "no" }
        }
        assertEquals("no", andAsExpect(mapOf("age" to 1)))
    }

    @Test
    fun actionRulesActOnlyOnTheirBranch() {
        val acted = mutableListOf<Int>()
        val act = rule("act") { it given { g -> g["age"] as Int } expect { it >= 18 } thenDo { acted += it } }
        // A thenDo rule returns whether it acted; only age 20 reaches the action.
        assertEquals(false, act(mapOf("age" to 12)))
        assertEquals(true, act(mapOf("age" to 20)))
        assertEquals(listOf(20), acted)

        val logged = rule("logged") {
            (it given { g -> g["age"] as Int } expect { it >= 18 } thenReturn { "adult" })
                .otherwise { "minor" } otherwiseDo { acted += it }
        }
        assertEquals("minor", logged(mapOf("age" to 5)))
        assertEquals("adult", logged(mapOf("age" to 40)))
        // otherwiseDo adds 5 only on the minor branch, after the 20 from the earlier rule.
        assertEquals(listOf(20, 5), acted)
    }

    @Test
    fun unconditionalRules() {
        val acted = mutableListOf<Int>()
        val always = rule("always") { it given { g -> g["age"] as Int } alwaysReturn { it * 2 } }
        val alwaysDo = rule("alwaysDo") { it given { g -> g["age"] as Int } alwaysDo { acted += it } }
        assertEquals(6, always(mapOf("age" to 3)))
        assertEquals(true, alwaysDo(mapOf("age" to 4)))
        assertEquals(listOf(4), acted)
    }

    @Test
    fun ruleSetKeepsEachRule() {
        val minor = rule("minor") { it given { g -> g["age"] as Int } alwaysReturn { "minor" } }
        val set = rules(adult, minor)
        assertEquals(listOf("adult", "minor"), set.map { it.description })
    }

    @Test
    fun mapStrategyReadsEntriesByName() {
        val name = rule("name") { it given { g -> g["name"] to g["nickname"] } alwaysReturn { it } }
        // The absent nickname key reads as null.
        assertEquals("Ann" to null, name(mapOf("name" to "Ann", "age" to 3)))
    }

    @Test
    fun jsonStrategyReadsTextAndObjects() {
        useJsonAccessStrategy()
        assertEquals("adult", adult("""{"age": 30}"""))
        assertEquals("minor", adult(Person("Bo", 9)))
        val fields = rule("fields") { it given { g -> listOf(g["name"], g["tags"], g["missing"]) } alwaysReturn { it } }
        // The JSON array comes back as a list of mixed values.
        assertEquals(listOf("Cy", listOf("a", true), null), fields("""{"name": "Cy", "tags": ["a", true]}"""))
        useMapAccessStrategy()
        assertEquals("adult", adult(mapOf("age" to 20)))
    }
}
