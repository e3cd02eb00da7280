/*
 * Wraps a described rule definition so invoking it tests the when clause on the definition's
 * result, then returns the then or else clause's value; two setters switch the shared default
 * access strategy in GivenExpression.
 */
package io.insource.framework.rule

class Rule<E, T>(
        val description: String,
        val ruleDefinition: RuleDefinition<E, T>) {
    operator fun invoke(arg: Any): T {
        val result = ruleDefinition(arg)

        // The same result feeds the test and whichever branch runs.
        return if (ruleDefinition.whenClause(result)) {
            ruleDefinition.thenClause(result)
        } else {
            ruleDefinition.elseClause(result)
        }
    }
}

fun <E, T> rule(description: String, letClause: Function1<RuleExpression, RuleDefinition<E, T>>): Rule<E, T> {
    return Rule(description, letClause.invoke(RuleExpression()))
}

fun <E, T> rules(vararg  rules: Rule<E, T>) = rules

/**
 * Sets a shared default, not per rule.
 */
fun useJsonAccessStrategy() {
    GivenExpression.defaultAccessStrategy = GivenExpression.jsonAccessStrategy
}

fun useMapAccessStrategy() {
    GivenExpression.defaultAccessStrategy = GivenExpression.mapAccessStrategy
}
