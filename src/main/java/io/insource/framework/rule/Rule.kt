package io.insource.framework.rule

class Rule<E, T>(
        val description: String,
        val ruleDefinition: RuleDefinition<E, T>) {
    operator fun invoke(arg: Any): T {
        val result = ruleDefinition(arg)

        // The condition and whichever single branch runs all receive the same given result.
        return if (ruleDefinition.whenClause(result)) {
            ruleDefinition.thenClause(result)
        } else {
            ruleDefinition.elseClause(result)
        }
    }
}
